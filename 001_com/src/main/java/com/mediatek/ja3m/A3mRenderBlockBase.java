/*
 * Wraps the part common to render blocks and groups: update, render and setStereo all forward to
 * A3mJni with this handle. Subclasses pass in their upcast handle and share the ownership flag, so
 * the object is freed at most once across the whole chain of delete calls.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.RenderBlockBase;

public class A3mRenderBlockBase implements RenderBlockBase {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected A3mRenderBlockBase(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mRenderBlockBase obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mRenderBlockBase(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  @Override
  public void render() {
    A3mJni.A3mRenderBlockBase_render(swigCPtr, this);
  }

  @Override
  public void setStereo(float separation, float zeroParallax) {
    A3mJni.A3mRenderBlockBase_setStereo(swigCPtr, this, separation, zeroParallax);
  }

  @Override
  public void update(float timeElapsed) {
    A3mJni.A3mRenderBlockBase_update(swigCPtr, this, timeElapsed);
  }

}
