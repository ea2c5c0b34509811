package com.mediatek.ja3m;

import com.mediatek.j3m.Renderer;

/**
 * Wraps a native renderer and forwards property writes to A3mJni, using the pointer and ownership
 * flag that delete checks.
 */
public class A3mRenderer implements Renderer {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected A3mRenderer(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null maps to 0 so a missing wrapper can still be passed to native calls.
   */
  protected static long getCPtr(A3mRenderer obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Repeated calls are harmless because the pointer is zeroed after the first.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mRenderer(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * The one-float and four-float overloads reach separate native entry points, and the key string
   * is passed unchanged.
   */
  public void setProperty(String key, float value) {
    A3mJni.A3mRenderer_setProperty__SWIG_0(swigCPtr, this, key, value);
  }
  
  public void setProperty(String key, float value1, float value2, float value3, float value4) {
    A3mJni.A3mRenderer_setProperty__SWIG_1(swigCPtr, this, key, value1, value2, value3, value4);
  }
}
