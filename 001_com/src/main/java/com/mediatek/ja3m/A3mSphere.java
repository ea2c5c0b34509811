package com.mediatek.ja3m;

import com.mediatek.j3m.Sphere;

/**
 * Adds a sphere-typed pointer on top of the shape wrapper, and deletes through the most derived
 * native call.
 */
public class A3mSphere extends A3mShape implements Sphere {
  private long swigCPtr;
  
  protected A3mSphere(long cPtr, boolean cMemoryOwn) {
    super(A3mJni.A3mSphere_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(A3mSphere obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Clearing swigCMemOwn before super.delete means A3mShape skips its own native delete and only
   * zeroes its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mSphere(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  @Override
  protected void finalize() {
    delete();
  }
}
