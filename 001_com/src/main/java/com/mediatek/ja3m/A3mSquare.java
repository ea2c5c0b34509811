package com.mediatek.ja3m;

import com.mediatek.j3m.Square;

/**
 * Adds a square-typed pointer on top of A3mPlane, and deletes through the most derived native
 * call.
 */
public class A3mSquare extends A3mPlane implements Square {
  private long swigCPtr;
  
  protected A3mSquare(long cPtr, boolean cMemoryOwn) {
    super(A3mJni.A3mSquare_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(A3mSquare obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Because the shared flag is cleared first, the chained super.delete calls only zero their
   * pointers.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mSquare(swigCPtr);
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
