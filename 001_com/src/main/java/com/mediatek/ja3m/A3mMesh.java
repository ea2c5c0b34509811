/*
 * Wraps a mesh handle and reports its bounding radius through A3mJni; delete frees the mesh only
 * when this wrapper owns it and then zeroes the handle, and finalization calls delete.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Mesh;

public class A3mMesh implements Mesh {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected A3mMesh(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mMesh obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mMesh(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  @Override
  public float getBoundingRadius() {
    return A3mJni.A3mMesh_getBoundingRadius(swigCPtr, this);
  }

}
