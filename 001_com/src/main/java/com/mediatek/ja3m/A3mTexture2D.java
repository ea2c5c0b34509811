package com.mediatek.ja3m;

import com.mediatek.j3m.Texture2D;

/**
 * Wraps a native 2D texture behind the Texture2D interface. Size, memory usage, the OpenGL id, and
 * the wrap and filter settings are forwarded as raw ints through A3mJni. Setters pass their int
 * through unchanged, and the getters read back whatever native code holds. Whether delete passes
 * the pointer to native delete depends on swigCMemOwn. Wrappers from A3mRenderTarget set that
 * flag.
 */
public class A3mTexture2D implements Texture2D {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected A3mTexture2D(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(A3mTexture2D obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Zeroing the pointer makes this safe to call more than once, including from finalize.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mTexture2D(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public int getHeight() {
    return A3mJni.A3mTexture2D_getHeight(swigCPtr, this);
  }
  
  /**
   * Wrap and filter values are plain ints with no conversion on the Java side. A value read here
   * can be passed straight back to the matching setter.
   */
  public int getHorizontalWrap() {
    return A3mJni.A3mTexture2D_getHorizontalWrap(swigCPtr, this);
  }
  
  public int getMagFilter() {
    return A3mJni.A3mTexture2D_getMagFilter(swigCPtr, this);
  }
  
  public int getMemoryUsage() {
    return A3mJni.A3mTexture2D_getMemoryUsage(swigCPtr, this);
  }
  
  public int getMinFilter() {
    return A3mJni.A3mTexture2D_getMinFilter(swigCPtr, this);
  }
  
  /**
   * The returned int is the id as native code reports it, for use with OpenGL calls made
   * elsewhere.
   */
  public int getOpenGlTextureId() {
    return A3mJni.A3mTexture2D_getOpenGlTextureId(swigCPtr, this);
  }
  
  public int getVerticalWrap() {
    return A3mJni.A3mTexture2D_getVerticalWrap(swigCPtr, this);
  }
  
  public int getWidth() {
    return A3mJni.A3mTexture2D_getWidth(swigCPtr, this);
  }
  
  /**
   * No range check is made in Java, so any int reaches native code.
   */
  public void setHorizontalWrap(int value) {
    A3mJni.A3mTexture2D_setHorizontalWrap(swigCPtr, this, value);
  }
  
  public void setMagFilter(int value) {
    A3mJni.A3mTexture2D_setMagFilter(swigCPtr, this, value);
  }
  
  public void setMinFilter(int value) {
    A3mJni.A3mTexture2D_setMinFilter(swigCPtr, this, value);
  }
  
  public void setVerticalWrap(int value) {
    A3mJni.A3mTexture2D_setVerticalWrap(swigCPtr, this, value);
  }
}
