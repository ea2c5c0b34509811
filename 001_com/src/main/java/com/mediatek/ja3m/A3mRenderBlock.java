/*
 * Wraps a render block that holds a camera, render target, viewport, background colour, clear
 * settings and render flags, all set through A3mJni with any wrapper arguments unwrapped to
 * handles. It extends A3mRenderBlockBase, which receives the upcast handle and supplies the
 * render, update and stereo calls that act on the same object.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Camera;
import com.mediatek.j3m.FlagMask;
import com.mediatek.j3m.RenderBlock;
import com.mediatek.j3m.RenderTarget;

public class A3mRenderBlock extends A3mRenderBlockBase implements RenderBlock {
  private long swigCPtr;

  protected A3mRenderBlock(long cPtr, boolean cMemoryOwn) {
    super(A3mJni.A3mRenderBlock_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mRenderBlock obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Clears the shared ownership flag first, so the base delete only zeroes its handle instead
      // of freeing the object again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mRenderBlock(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  @Override
  public void setBackgroundColour(float r, float g, float b, float a) {
    A3mJni.A3mRenderBlock_setBackgroundColour(swigCPtr, this, r, g, b, a);
  }

  @Override
  public void setCamera(Camera cam) {
    A3mJni.A3mRenderBlock_setCamera(swigCPtr, this, A3mCamera.getCPtr((A3mCamera) cam), (A3mCamera) cam);
  }

  @Override
  public void setColourClear(boolean doClearColour) {
    A3mJni.A3mRenderBlock_setColourClear(swigCPtr, this, doClearColour);
  }

  @Override
  public void setDepthClear(boolean doClearDepth) {
    A3mJni.A3mRenderBlock_setDepthClear(swigCPtr, this, doClearDepth);
  }

  /**
   * Takes two flag masks, one for flags to enable and one for flags to disable; each is cast to
   * A3mFlagMask and passed along with its handle.
   */
  @Override
  public void setRenderFlags(FlagMask flagsEnabled, FlagMask flagsDisabled) {
    A3mJni.A3mRenderBlock_setRenderFlags(swigCPtr, this, A3mFlagMask.getCPtr((A3mFlagMask) flagsEnabled), (A3mFlagMask) flagsEnabled, A3mFlagMask.getCPtr((A3mFlagMask) flagsDisabled), (A3mFlagMask) flagsDisabled);
  }

  @Override
  public void setRenderTarget(RenderTarget rt) {
    A3mJni.A3mRenderBlock_setRenderTarget(swigCPtr, this, A3mRenderTarget.getCPtr((A3mRenderTarget) rt), (A3mRenderTarget) rt);
  }

  @Override
  public void setViewport(float x, float y, float width, float height) {
    A3mJni.A3mRenderBlock_setViewport(swigCPtr, this, x, y, width, height);
  }

}
