/*
 * Wraps a native render target, held as a long pointer, behind the RenderTarget interface. Each
 * texture query goes through A3mJni, and any non-zero result is wrapped in a new A3mTexture2D. The
 * swigCMemOwn flag decides whether delete, called directly or from finalize, passes the pointer to
 * the native delete call.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.RenderTarget;
import com.mediatek.j3m.Texture2D;

public class A3mRenderTarget implements RenderTarget {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected A3mRenderTarget(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null maps to 0, so callers can pass a missing wrapper straight into a native call.
   */
  protected static long getCPtr(A3mRenderTarget obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * The flag is cleared and the pointer zeroed, so a second call, or finalize after an explicit
   * delete, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mRenderTarget(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public Texture2D getColourTexture() {
    long cPtr = A3mJni.A3mRenderTarget_getColourTexture(swigCPtr, this);
    // The returned wrapper is marked as owning, so deleting or finalizing it passes this pointer
    // to delete_A3mTexture2D.
    return (cPtr == 0 ? null : new A3mTexture2D(cPtr, true));
  }
  
  public Texture2D getDepthTexture() {
    long cPtr = A3mJni.A3mRenderTarget_getDepthTexture(swigCPtr, this);
    return (cPtr == 0 ? null : new A3mTexture2D(cPtr, true));
  }
}
