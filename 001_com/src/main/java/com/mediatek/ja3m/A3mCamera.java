/*
 * Wraps a native camera that is also a scene node: the constructor gives A3mSceneNode an upcast
 * pointer, while this class keeps the camera pointer in its own swigCPtr. Camera getters and
 * setters forward that pointer to A3mJni, and delete tears down the camera before the inherited
 * part.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Camera;

public class A3mCamera extends A3mSceneNode implements Camera {
  private long swigCPtr;

  protected A3mCamera(long cPtr, boolean cMemoryOwn) {
    // The superclass needs the scene-node view of the same native object, which
    // A3mCamera_SWIGUpcast derives from cPtr.
    super(A3mJni.A3mCamera_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mCamera obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The inherited swigCMemOwn is cleared before delete_A3mCamera, so when super.delete runs next
   * it sees the flag as false.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mCamera(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public float getFar() {
    return A3mJni.A3mCamera_getFar(swigCPtr, this);
  }

  public float getFov(int dir) {
    return A3mJni.A3mCamera_getFov(swigCPtr, this, dir);
  }

  public float getNear() {
    return A3mJni.A3mCamera_getNear(swigCPtr, this);
  }

  public int getProjectionType() {
    return A3mJni.A3mCamera_getProjectionType(swigCPtr, this);
  }

  public float getWidth() {
    return A3mJni.A3mCamera_getWidth(swigCPtr, this);
  }

  public boolean isStereo() {
    return A3mJni.A3mCamera_isStereo(swigCPtr, this);
  }

  public void setFar(float far) {
    A3mJni.A3mCamera_setFar(swigCPtr, this, far);
  }

  public void setFov(int dir, float fov) {
    A3mJni.A3mCamera_setFov(swigCPtr, this, dir, fov);
  }

  public void setNear(float near) {
    A3mJni.A3mCamera_setNear(swigCPtr, this, near);
  }

  public void setProjectionType(int type) {
    A3mJni.A3mCamera_setProjectionType(swigCPtr, this, type);
  }

  public void setStereo(float offset, float distance) {
    A3mJni.A3mCamera_setStereo(swigCPtr, this, offset, distance);
  }

  public void setWidth(float width) {
    A3mJni.A3mCamera_setWidth(swigCPtr, this, width);
  }

}
