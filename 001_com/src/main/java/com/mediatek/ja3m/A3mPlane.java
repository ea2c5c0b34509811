/*
 * Wraps a plane as a kind of shape: the constructor passes the upcast handle to A3mShape, and
 * delete frees the plane through its own handle, clearing the shared ownership flag before calling
 * super.delete.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Plane;

public class A3mPlane extends A3mShape implements Plane {
  private long swigCPtr;

  protected A3mPlane(long cPtr, boolean cMemoryOwn) {
    super(A3mJni.A3mPlane_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mPlane obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mPlane(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

}
