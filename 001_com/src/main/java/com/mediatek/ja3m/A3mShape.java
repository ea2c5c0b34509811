package com.mediatek.ja3m;

import com.mediatek.j3m.Ray;
import com.mediatek.j3m.SceneNode;
import com.mediatek.j3m.Shape;

/**
 * Wraps a native shape behind the Shape interface. raycast sends a Ray's pointer to native code
 * and returns a hit flag. The distance and normal components are read back through separate
 * getters. setTransform passes a scene node's pointer, and delete releases the native object only
 * while swigCMemOwn is set.
 */
public class A3mShape implements Shape {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected A3mShape(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(A3mShape obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clearing the flag and zeroing the pointer makes repeat calls, including from finalize, do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mShape(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() 
  {
    delete();
  }
  
  public float getRaycastDistance()
  {
    return A3mJni.A3mShape_getRaycastDistance(swigCPtr, this);
  }
  
  public float getRaycastNormalX()
  {
    return A3mJni.A3mShape_getRaycastNormalX(swigCPtr, this);
  }
  
  public float getRaycastNormalY()
  {
    return A3mJni.A3mShape_getRaycastNormalY(swigCPtr, this);
  }
  
  public float getRaycastNormalZ()
  {
    return A3mJni.A3mShape_getRaycastNormalZ(swigCPtr, this);
  }
  
  public boolean raycast(Ray ray)
  {
    // The ray must be an A3mRay or a ClassCastException is thrown. A null ray passes pointer 0.
    return A3mJni.A3mShape_raycast(swigCPtr, this, A3mRay.getCPtr((A3mRay)ray), (A3mRay)ray);
  }
  
  public void setTransform(SceneNode lookupNode)
  {
    // lookupNode must be an A3mSceneNode or null, and null passes pointer 0.
    A3mJni.A3mShape_setTransform(swigCPtr, this, A3mSceneNode.getCPtr((A3mSceneNode)lookupNode), (A3mSceneNode)lookupNode);
  }
}
