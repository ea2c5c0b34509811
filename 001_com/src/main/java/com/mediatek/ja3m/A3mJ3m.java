/*
 * Acts as the factory for the engine's objects: each create method asks A3mJni for a new object,
 * wraps the returned long handle in the matching A3m wrapper, and tells that wrapper whether it
 * owns the object. Most create methods turn a returned handle of 0 into null, but the flag mask,
 * ray and version methods wrap whatever handle comes back. Interface-typed arguments are cast to
 * their A3m classes and turned into handles with getCPtr before the call, so only A3m
 * implementations can be passed. After delete runs, the factory's handle is 0, and later calls
 * pass that 0 along.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Appearance;
import com.mediatek.j3m.AssetPool;
import com.mediatek.j3m.Camera;
import com.mediatek.j3m.FlagMask;
import com.mediatek.j3m.J3m;
import com.mediatek.j3m.Light;
import com.mediatek.j3m.Plane;
import com.mediatek.j3m.Ray;
import com.mediatek.j3m.RenderBlock;
import com.mediatek.j3m.RenderBlockGroup;
import com.mediatek.j3m.RenderContext;
import com.mediatek.j3m.RenderTarget;
import com.mediatek.j3m.Renderer;
import com.mediatek.j3m.SceneNode;
import com.mediatek.j3m.Solid;
import com.mediatek.j3m.Sphere;
import com.mediatek.j3m.Square;
import com.mediatek.j3m.Texture2D;
import com.mediatek.j3m.Version;

public class A3mJ3m implements J3m {
  /**
   * Handle of the underlying object; it becomes 0 once delete has run.
   */
  private long swigCPtr;
  /**
   * True while this wrapper is responsible for freeing the object; delete clears it before
   * freeing, so the free happens at most once.
   */
  protected boolean swigCMemOwn;

  public A3mJ3m() {
    // Creates a new engine object and takes ownership of it, so an explicit delete or finalization
    // frees it.
    this(A3mJni.new_A3mJ3m(), true);
  }

  protected A3mJ3m(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mJ3m obj) {
    // A null wrapper maps to handle 0, and that 0 is what gets passed for a missing argument.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  public Appearance createAppearance() {
    long cPtr = A3mJni.A3mJ3m_createAppearance(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mAppearance(cPtr, true);
  }

  @Override
  public AssetPool createAssetPool() {
    long cPtr = A3mJni.A3mJ3m_createAssetPool(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mAssetPool(cPtr, true);
  }

  @Override
  public Camera createCamera() {
    long cPtr = A3mJni.A3mJ3m_createCamera(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mCamera(cPtr, true);
  }

  @Override
  public FlagMask createFlagMask() {
    return new A3mFlagMask(A3mJni.A3mJ3m_createFlagMask__SWIG_0(swigCPtr, this), true);
  }

  @Override
  public FlagMask createFlagMask(int size, boolean defaultValue) {
    return new A3mFlagMask(A3mJni.A3mJ3m_createFlagMask__SWIG_1(swigCPtr, this, size, defaultValue), true);
  }

  @Override
  public Light createLight() {
    long cPtr = A3mJni.A3mJ3m_createLight(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mLight(cPtr, true);
  }

  @Override
  public Renderer createMotionBlurRenderer(RenderContext rc, AssetPool ap) {
    // Both arguments are cast to their A3m classes, so another implementation of RenderContext or
    // AssetPool throws ClassCastException; each wrapper is passed along with its handle.
    long cPtr = A3mJni.A3mJ3m_createMotionBlurRenderer(swigCPtr, this, A3mRenderContext.getCPtr((A3mRenderContext) rc), (A3mRenderContext) rc, A3mAssetPool.getCPtr((A3mAssetPool) ap), (A3mAssetPool) ap);
    return (cPtr == 0) ? null : new A3mRenderer(cPtr, true);
  }

  @Override
  public Plane createPlane() {
    long cPtr = A3mJni.A3mJ3m_createPlane(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mPlane(cPtr, true);
  }

  @Override
  public Ray createRay() {
    return new A3mRay(A3mJni.A3mJ3m_createRay(swigCPtr, this), true);
  }

  @Override
  public RenderBlock createRenderBlock(Renderer rend, SceneNode root, Camera camera) {
    long cPtr = A3mJni.A3mJ3m_createRenderBlock(swigCPtr, this, A3mRenderer.getCPtr((A3mRenderer) rend), (A3mRenderer) rend, A3mSceneNode.getCPtr((A3mSceneNode) root), (A3mSceneNode) root, A3mCamera.getCPtr((A3mCamera) camera), (A3mCamera) camera);
    return (cPtr == 0) ? null : new A3mRenderBlock(cPtr, true);
  }

  @Override
  public RenderBlockGroup createRenderBlockGroup() {
    long cPtr = A3mJni.A3mJ3m_createRenderBlockGroup(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mRenderBlockGroup(cPtr, true);
  }

  @Override
  public RenderContext createRenderContext() {
    long cPtr = A3mJni.A3mJ3m_createRenderContext(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mRenderContext(cPtr, true);
  }

  @Override
  public RenderTarget createRenderTarget(Texture2D colourTexture, Texture2D depthTexture, boolean swapColourFront, boolean swapDepthFront) {
    long cPtr = A3mJni.A3mJ3m_createRenderTarget(swigCPtr, this, A3mTexture2D.getCPtr((A3mTexture2D) colourTexture), (A3mTexture2D) colourTexture, A3mTexture2D.getCPtr((A3mTexture2D) depthTexture), (A3mTexture2D) depthTexture, swapColourFront, swapDepthFront);
    return (cPtr == 0) ? null : new A3mRenderTarget(cPtr, true);
  }

  @Override
  public Renderer createRenderer(RenderContext rc, AssetPool ap) {
    long cPtr = A3mJni.A3mJ3m_createRenderer(swigCPtr, this, A3mRenderContext.getCPtr((A3mRenderContext) rc), (A3mRenderContext) rc, A3mAssetPool.getCPtr((A3mAssetPool) ap), (A3mAssetPool) ap);
    return (cPtr == 0) ? null : new A3mRenderer(cPtr, true);
  }

  @Override
  public SceneNode createSceneNode() {
    long cPtr = A3mJni.A3mJ3m_createSceneNode(swigCPtr, this);
    if (cPtr == 0) {
      return null;
    } else {
      // This temporary wrapper does not own the object; it exists only to read the node type, so
      // the object can be rewrapped with the most specific class.
      A3mSceneNode sn = new A3mSceneNode(cPtr, false);
      // Node type 'C' gives a camera, 'L' a light, 'S' a solid, and any other value a plain scene
      // node; in every case the returned wrapper owns the object.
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

  @Override
  public Solid createSolid() {
    long cPtr = A3mJni.A3mJ3m_createSolid(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mSolid(cPtr, true);
  }

  @Override
  public Sphere createSphere() {
    long cPtr = A3mJni.A3mJ3m_createSphere(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mSphere(cPtr, false);
  }

  @Override
  public Square createSquare() {
    long cPtr = A3mJni.A3mJ3m_createSquare(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mSquare(cPtr, true);
  }

  @Override
  public Version createVersion() {
    // The version overloads differ only in how many parts they pass, and each goes to its own
    // A3mJni entry point.
    return new A3mVersion(A3mJni.A3mJ3m_createVersion__SWIG_4(swigCPtr, this), true);
  }

  @Override
  public Version createVersion(int major) {
    return new A3mVersion(A3mJni.A3mJ3m_createVersion__SWIG_3(swigCPtr, this, major), true);
  }

  @Override
  public Version createVersion(int major, int minor) {
    return new A3mVersion(A3mJni.A3mJ3m_createVersion__SWIG_2(swigCPtr, this, major, minor), true);
  }

  @Override
  public Version createVersion(int major, int minor, int patch) {
    return new A3mVersion(A3mJni.A3mJ3m_createVersion__SWIG_1(swigCPtr, this, major, minor, patch), true);
  }

  @Override
  public Version createVersion(int major, int minor, int patch, String build) {
    return new A3mVersion(A3mJni.A3mJ3m_createVersion__SWIG_0(swigCPtr, this, major, minor, patch, build), true);
  }

  /**
   * Frees the object only if this wrapper owns it and zeroes the handle in either case; the method
   * is synchronized, so an explicit call and finalization cannot both free it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mJ3m(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs delete during garbage collection, so if delete was already called explicitly there is
   * nothing left to do here.
   */
  protected void finalize() {
    delete();
  }

  @Override
  public String getBuildInfo() {
    return A3mJni.A3mJ3m_getBuildInfo(swigCPtr, this);
  }

  @Override
  public int getLightZOrder() {
    return A3mJni.A3mJ3m_getLightZOrder(swigCPtr, this);
  }

  /**
   * Fills an array the caller supplies with the pixels of the given rectangle; the overload below
   * sizes that array at four bytes per pixel.
   */
  public void getPixels(byte[] outPixels, int left, int top, int width, int height) {
    A3mJni.A3mJ3m_getPixels(swigCPtr, this, outPixels, left, top, width, height);
  }

  @Override
  public byte[] getPixels(int left, int top, int width, int height) {
    // Allocates four bytes per pixel, so a 2 by 3 rectangle gives a 24-byte array.
    byte[] pixels = new byte[4 * width * height];
    getPixels(pixels, left, top, width, height);
    return pixels;
  }

  @Override
  public Version getVersion() {
    return new A3mVersion(A3mJni.A3mJ3m_getVersion(swigCPtr, this), true);
  }

}
