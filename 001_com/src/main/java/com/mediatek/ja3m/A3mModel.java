/*
 * Wraps a model handle and returns wrappers for its animation controller and its scene node, each
 * created as the owner of the object behind the returned handle. When A3mJni returns a handle of
 * 0, null is returned instead.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.AnimationController;
import com.mediatek.j3m.Model;
import com.mediatek.j3m.SceneNode;

public class A3mModel implements Model {
  private long swigCPtr;
  protected boolean swigCMemOwn;

  protected A3mModel(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mModel obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mModel(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  @Override
  public AnimationController getAnimation() {
    long cPtr = A3mJni.A3mModel_getAnimation(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mAnimationController(cPtr, true);
  }

  @Override
  public SceneNode getSceneNode() {
    long cPtr = A3mJni.A3mModel_getSceneNode(swigCPtr, this);
    if (cPtr == 0) {
      return null;
    } else {
      // Temporary non-owning wrapper used only to read the node type, so the node can be returned
      // as a camera ('C'), a light ('L'), a solid ('S') or a plain scene node.
      A3mSceneNode sn = new A3mSceneNode(cPtr, false);
      switch (sn.getNodeType()) {
        case 'C':
          return new A3mCamera(cPtr, true);
        case 'L':
          return new A3mLight(cPtr, true);
        case 'S':
          return new A3mSolid(cPtr, true);
        default:
          return new A3mSceneNode(cPtr, true);
    }
    }
  }

}
