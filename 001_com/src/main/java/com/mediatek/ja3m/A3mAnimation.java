/*
 * Wraps a native animation handle: apply(time) and each query forward swigCPtr to A3mJni, and
 * delete releases the handle only when this wrapper owns it.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Animation;

public class A3mAnimation implements Animation {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected A3mAnimation(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mAnimation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void apply(float time) {
    A3mJni.A3mAnimation_apply(swigCPtr, this, time);
  }

  /**
   * Repeat calls do nothing because swigCPtr is zeroed, and ownership is dropped before the native
   * delete, so the handle is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mAnimation(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public float getEnd() {
    return A3mJni.A3mAnimation_getEnd(swigCPtr, this);
  }

  public float getLength() {
    return A3mJni.A3mAnimation_getLength(swigCPtr, this);
  }

  public float getStart() {
    return A3mJni.A3mAnimation_getStart(swigCPtr, this);
  }

}
