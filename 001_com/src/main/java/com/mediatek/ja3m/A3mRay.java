/*
 * Wraps a ray whose position and direction are each set as three floats and read back one axis at
 * a time. setToCameraRay sets the ray from a camera plus x, y, width and height values, with the
 * camera unwrapped to its handle.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Camera;
import com.mediatek.j3m.Ray;

public class A3mRay implements Ray {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected A3mRay(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mRay obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the ray only if this wrapper owns it, then zeroes the handle, so repeated calls and
   * later finalization do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mRay(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  @Override
  public float getDirectionX() {
    return A3mJni.A3mRay_getDirectionX(swigCPtr, this);
  }

  @Override
  public float getDirectionY() {
    return A3mJni.A3mRay_getDirectionY(swigCPtr, this);
  }

  @Override
  public float getDirectionZ() {
    return A3mJni.A3mRay_getDirectionZ(swigCPtr, this);
  }

  @Override
  public float getPositionX() {
    return A3mJni.A3mRay_getPositionX(swigCPtr, this);
  }

  @Override
  public float getPositionY() {
    return A3mJni.A3mRay_getPositionY(swigCPtr, this);
  }

  @Override
  public float getPositionZ() {
    return A3mJni.A3mRay_getPositionZ(swigCPtr, this);
  }

  @Override
  public void setDirection(float dx, float dy, float dz) {
    A3mJni.A3mRay_setDirection(swigCPtr, this, dx, dy, dz);
  }

  @Override
  public void setPosition(float px, float py, float pz) {
    A3mJni.A3mRay_setPosition(swigCPtr, this, px, py, pz);
  }

  @Override
  public void setToCameraRay(Camera camera, float x, float y, float width, float height) {
    // The camera is cast to A3mCamera, so another Camera implementation throws ClassCastException,
    // and a null camera is passed as handle 0.
    A3mJni.A3mRay_setToCameraRay(swigCPtr, this, A3mCamera.getCPtr((A3mCamera) camera), (A3mCamera) camera, x, y, width, height);
  }

}
