/*
 * Wraps a native scene node behind the SceneNode interface, forwarding each getter and setter to
 * A3mJni with the stored pointer. find, getChild and getParent turn a returned pointer into the
 * most specific Java wrapper by first reading the node's type character. Arguments of interface
 * type are cast to A3mSceneNode or A3mFlagMask so their pointers can be passed on. The swigCMemOwn
 * flag, checked in delete, decides whether this wrapper hands its pointer to the native delete
 * call.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.FlagMask;
import com.mediatek.j3m.SceneNode;

public class A3mSceneNode implements SceneNode {
  /**
   * Pointer to the native node, or 0 once deleted. Subclasses pass an upcast pointer here and keep
   * their own pointer separately.
   */
  private long swigCPtr;
  /**
   * Protected so that subclass delete methods can clear it before calling super.delete. This stops
   * the base native delete from running a second time.
   */
  protected boolean swigCMemOwn;
  
  protected A3mSceneNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Null maps to 0, so setParent(null) and similar calls pass a zero pointer to native code.
   */
  protected static long getCPtr(A3mSceneNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Synchronized and idempotent: the flag is cleared before the native call and the pointer is
   * zeroed afterwards, so later calls and finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mSceneNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public SceneNode find(String name) {
    long cPtrTmp = A3mJni.A3mSceneNode_find(swigCPtr, this, name);
    if (cPtrTmp == 0) {
      return null;
    }
    
    // This temporary wrapper does not own the pointer. getNodeType can therefore run on it, and
    // its finalizer only zeroes its copy instead of calling native delete.
    A3mSceneNode tmp = new A3mSceneNode(cPtrTmp, false);
    A3mSceneNode obj = null;
    // A 'C' gives A3mCamera, 'L' gives A3mLight, 'S' gives A3mSolid, and any other character a
    // plain A3mSceneNode. For example, a node reporting 'S' comes back as an A3mSolid, so the
    // caller can cast it to Solid and call getMesh.
    switch (tmp.getNodeType()) {
    case 'C':
      obj = new A3mCamera(cPtrTmp, true);
      break;
    case 'L':
      obj = new A3mLight(cPtrTmp, true);
      break;
    case 'S':
      obj = new A3mSolid(cPtrTmp, true);
      break;
    default:
      obj = new A3mSceneNode(cPtrTmp, true);
      break;
    }
    // The wrapper returned here is marked as owning the pointer, unlike the temporary one.
    return obj;
  }
  
  /**
   * Uses the same dispatch as find. The index goes to native code with no range check on the Java
   * side, and a 0 result gives null.
   */
  public SceneNode getChild(int i) {
    long cPtrTmp = A3mJni.A3mSceneNode_getChild(swigCPtr, this, i);
    if (cPtrTmp == 0) {
      return null;
    }
    
    A3mSceneNode tmp = new A3mSceneNode(cPtrTmp, false);
    A3mSceneNode obj = null;
    switch (tmp.getNodeType()) {
    case 'C':
      obj = new A3mCamera(cPtrTmp, true);
      break;
    case 'L':
      obj = new A3mLight(cPtrTmp, true);
      break;
    case 'S':
      obj = new A3mSolid(cPtrTmp, true);
      break;
    default:
      obj = new A3mSceneNode(cPtrTmp, true);
      break;
    }
    return obj;

  }
  
  public int getChildCount() {
    return A3mJni.A3mSceneNode_getChildCount(swigCPtr, this);
  }
  
  /**
   * The cast means flagMask must be an A3mFlagMask, or a ClassCastException is thrown. A null mask
   * passes pointer 0.
   */
  public boolean getDerivedFlags(FlagMask flagMask) {
    return A3mJni.A3mSceneNode_getDerivedFlags(swigCPtr, this, A3mFlagMask.getCPtr((A3mFlagMask)flagMask), (A3mFlagMask)flagMask);
  }
  
  public boolean getFlags(FlagMask flagMask) {
    return A3mJni.A3mSceneNode_getFlags(swigCPtr, this, A3mFlagMask.getCPtr((A3mFlagMask)flagMask), (A3mFlagMask)flagMask);
  }
  
  public boolean getLocalMirrored() {
    return A3mJni.A3mSceneNode_getLocalMirrored(swigCPtr, this);
  }
  
  public String getName() {
    return A3mJni.A3mSceneNode_getName(swigCPtr, this);
  }
  
  public char getNodeType() {
    return A3mJni.A3mSceneNode_getNodeType(swigCPtr, this);
  }
  
  /**
   * A 0 pointer from native code yields null. Any other pointer goes through the same type
   * dispatch as find.
   */
  public SceneNode getParent() {
    
    long cPtrTmp = A3mJni.A3mSceneNode_getParent(swigCPtr, this);
    if (cPtrTmp == 0) {
      return null;
    }
    
    A3mSceneNode tmp = new A3mSceneNode(cPtrTmp, false);
    A3mSceneNode obj = null;
    switch (tmp.getNodeType()) {
    case 'C':
      obj = new A3mCamera(cPtrTmp, true);
      break;
    case 'L':
      obj = new A3mLight(cPtrTmp, true);
      break;
    case 'S':
      obj = new A3mSolid(cPtrTmp, true);
      break;
    default:
      obj = new A3mSceneNode(cPtrTmp, true);
      break;
    }
    return obj;
  }
  
  public float getPositionX() {
    return A3mJni.A3mSceneNode_getPositionX(swigCPtr, this);
  }
  
  public float getPositionY() {
    return A3mJni.A3mSceneNode_getPositionY(swigCPtr, this);
  }
  
  public float getPositionZ() {
    return A3mJni.A3mSceneNode_getPositionZ(swigCPtr, this);
  }
  
  public float getRotationA() {
    return A3mJni.A3mSceneNode_getRotationA(swigCPtr, this);
  }
  
  public float getRotationB() {
    return A3mJni.A3mSceneNode_getRotationB(swigCPtr, this);
  }
  
  public float getRotationC() {
    return A3mJni.A3mSceneNode_getRotationC(swigCPtr, this);
  }
  
  public float getRotationD() {
    return A3mJni.A3mSceneNode_getRotationD(swigCPtr, this);
  }
  
  public float getScaleX() {
    return A3mJni.A3mSceneNode_getScaleX(swigCPtr, this);
  }
  
  public float getScaleY() {
    return A3mJni.A3mSceneNode_getScaleY(swigCPtr, this);
  }
  
  public float getScaleZ() {
    return A3mJni.A3mSceneNode_getScaleZ(swigCPtr, this);
  }
  
  public boolean getWorldMirrored() {
    return A3mJni.A3mSceneNode_getWorldMirrored(swigCPtr, this);
  }
  
  /**
   * The four point overloads pass 3, 6, 9 or 12 floats to four separate native entry points. The
   * overload is chosen by how many vectors the caller supplies.
   */
  public void point(float targetEyeX, float targetEyeY, float targetEyeZ) {
    A3mJni.A3mSceneNode_point__SWIG_0(swigCPtr, this, targetEyeX, targetEyeY, targetEyeZ);
  }
  
  public void point(float targetEyeX, float targetEyeY, float targetEyeZ, float targetDirX, float targetDirY, float targetDirZ) {
    A3mJni.A3mSceneNode_point__SWIG_1(swigCPtr, this, targetEyeX, targetEyeY, targetEyeZ, targetDirX, targetDirY, targetDirZ);
  }
  
  public void point(float targetEyeX, float targetEyeY, float targetEyeZ, float targetDirX, float targetDirY, float targetDirZ, float upX, float upY, float upZ) {
    A3mJni.A3mSceneNode_point__SWIG_2(swigCPtr, this, targetEyeX, targetEyeY, targetEyeZ, targetDirX, targetDirY, targetDirZ, upX, upY, upZ);
  }
  
  public void point(float targetEyeX, float targetEyeY, float targetEyeZ, float targetDirX, float targetDirY, float targetDirZ, float upX, float upY, float upZ, float worldUpX, float worldUpY, float worldUpZ) {
    A3mJni.A3mSceneNode_point__SWIG_3(swigCPtr, this, targetEyeX, targetEyeY, targetEyeZ, targetDirX, targetDirY, targetDirZ, upX, upY, upZ, worldUpX, worldUpY, worldUpZ);
  }
  
  /**
   * Same cast rule as getFlags: the mask must be an A3mFlagMask, and the boolean is passed
   * unchanged.
   */
  public void setFlags(FlagMask flagMask, boolean value) {
    A3mJni.A3mSceneNode_setFlags(swigCPtr, this, A3mFlagMask.getCPtr((A3mFlagMask)flagMask), (A3mFlagMask)flagMask, value);
  }
  
  public void setName(String name) {
    A3mJni.A3mSceneNode_setName(swigCPtr, this, name);
  }
  
  /**
   * This one-argument form calls a different native overload from the preserveTransform form. The
   * parent must be an A3mSceneNode or null, and null passes pointer 0.
   */
  public void setParent(SceneNode parent) {
    A3mJni.A3mSceneNode_setParent__SWIG_1(swigCPtr, this, A3mSceneNode.getCPtr((A3mSceneNode)parent), (A3mSceneNode)parent);
  }
  
  public void setParent(SceneNode parent, boolean preserveTransform) {
    A3mJni.A3mSceneNode_setParent__SWIG_0(swigCPtr, this, A3mSceneNode.getCPtr((A3mSceneNode)parent), (A3mSceneNode)parent, preserveTransform);
  }
  
  public void setPosition(float x, float y, float z) {
    A3mJni.A3mSceneNode_setPosition(swigCPtr, this, x, y, z);
  }
  
  public void setRotation(float a, float b, float c, float d) {
    A3mJni.A3mSceneNode_setRotation(swigCPtr, this, a, b, c, d);
  }
  
  public void setScale(float x, float y, float z) {
    A3mJni.A3mSceneNode_setScale(swigCPtr, this, x, y, z);
  }
  
  /**
   * Creates a fresh native node. The wrapper owns it, so delete or finalization passes it to
   * delete_A3mSceneNode.
   */
  public A3mSceneNode() {
    this(A3mJni.new_A3mSceneNode__SWIG_1(), true);
  }
}
