/*
 * Extends the scene node wrapper with a second pointer of its own, typed for the native solid.
 * Appearance and mesh queries use that pointer.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Appearance;
import com.mediatek.j3m.Mesh;
import com.mediatek.j3m.Solid;

public class A3mSolid extends A3mSceneNode implements Solid {
  /**
   * Separate from the base pointer, which holds the upcast value given to the super constructor.
   */
  private long swigCPtr;
  
  protected A3mSolid(long cPtr, boolean cMemoryOwn) {
    super(A3mJni.A3mSolid_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(A3mSolid obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * The flag is cleared before super.delete runs. As a result, only delete_A3mSolid is called and
   * the base class just zeroes its pointer.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mSolid(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public Appearance getAppearance() {
    long cPtr = A3mJni.A3mSolid_getAppearance(swigCPtr, this);
    // A zero result gives null. Otherwise the new wrapper owns the pointer, as does the one from
    // getMesh.
    return (cPtr == 0 ? null : new A3mAppearance(cPtr, true));
  }
  
  public Mesh getMesh() {
    long cPtr = A3mJni.A3mSolid_getMesh(swigCPtr, this);
    return (cPtr == 0 ? null : new A3mMesh(cPtr, true));
  }
}
