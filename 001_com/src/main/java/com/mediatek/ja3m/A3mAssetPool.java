/*
 * Wraps a native asset pool that creates, looks up and loads solids, 2D and cube textures, shader
 * programs, appearances and models. Every method forwards swigCPtr to A3mJni; each non-zero
 * pointer returned is wrapped in a new owning Java object, and zero becomes null. Sources can be
 * registered as a root path, an Android AssetManager or Resources, the last two routed through the
 * static helpers in A3m.
 */
package com.mediatek.ja3m;

import android.content.res.AssetManager;
import android.content.res.Resources;

import com.mediatek.j3m.Appearance;
import com.mediatek.j3m.AssetPool;
import com.mediatek.j3m.Model;
import com.mediatek.j3m.SceneNode;
import com.mediatek.j3m.ShaderProgram;
import com.mediatek.j3m.Solid;
import com.mediatek.j3m.Texture2D;
import com.mediatek.j3m.TextureCube;

public class A3mAssetPool implements AssetPool {
  /**
   * True when this wrapper must free the native pool on delete.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected A3mAssetPool(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mAssetPool obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void applyAppearance(Appearance appearance, String name) {
    // The appearance must be an A3mAppearance or the cast throws; a null appearance is sent as
    // pointer 0.
    A3mJni.A3mAssetPool_applyAppearance(swigCPtr, this, A3mAppearance.getCPtr((A3mAppearance)appearance), (A3mAppearance)appearance, name);
  }

  public Solid createCube() {
    // This no-argument overload uses a different A3mJni entry point from createCube(size, face),
    // so the values used in place of size and face are set natively.
    long cPtr = A3mJni.A3mAssetPool_createCube__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mSolid(cPtr, true);
  }

  public Solid createCube(float size, float face) {
    long cPtr = A3mJni.A3mAssetPool_createCube__SWIG_1(swigCPtr, this, size, face);
    return (cPtr == 0) ? null : new A3mSolid(cPtr, true);
  }

  public Solid createSphere(int radius, int height) {
    long cPtr = A3mJni.A3mAssetPool_createSphere__SWIG_0(swigCPtr, this, radius, height);
    return (cPtr == 0) ? null : new A3mSolid(cPtr, true);
  }

  public Solid createSphere(int radius, int height, float size, float face) {
    long cPtr = A3mJni.A3mAssetPool_createSphere__SWIG_1(swigCPtr, this, radius, height, size, face);
    return (cPtr == 0) ? null : new A3mSolid(cPtr, true);
  }

  public Solid createSquare() {
    long cPtr = A3mJni.A3mAssetPool_createSquare__SWIG_0(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mSolid(cPtr, true);
  }

  public Solid createSquare(float size, float face) {
    long cPtr = A3mJni.A3mAssetPool_createSquare__SWIG_1(swigCPtr, this, size, face);
    return (cPtr == 0) ? null : new A3mSolid(cPtr, true);
  }

  /**
   * width, height, channelNum, channelSize and pixels go to A3mJni unchanged; this overload takes
   * no name, unlike the one below.
   */
  public Texture2D createTexture2D(int width, int height, int channelNum, int channelSize, byte[] pixels) {
    long cPtr = A3mJni.A3mAssetPool_createTexture2D__SWIG_1(swigCPtr, this, width, height, channelNum, channelSize, pixels);
    return (cPtr == 0) ? null : new A3mTexture2D(cPtr, true);
  }

  public Texture2D createTexture2D(int width, int height, int channelNum, int channelSize, byte[] pixels, String name) {
    long cPtr = A3mJni.A3mAssetPool_createTexture2D__SWIG_0(swigCPtr, this, width, height, channelNum, channelSize, pixels, name);
    return (cPtr == 0) ? null : new A3mTexture2D(cPtr, true);
  }

  /**
   * Zeroes swigCPtr so repeat calls do nothing, and drops ownership before the native delete, so
   * the pool is freed at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mAssetPool(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void flush() {
    A3mJni.A3mAssetPool_flush(swigCPtr, this);
  }

  public ShaderProgram getShaderProgram(String name) {
    // Every lookup yields a fresh owning wrapper, so repeated lookups of one name give distinct
    // Java objects; a zero pointer means null.
    long cPtr = A3mJni.A3mAssetPool_getShaderProgram(swigCPtr, this, name);
    return (cPtr == 0) ? null : new A3mShaderProgram(cPtr, true);
  }

  public Texture2D getTexture2D(String name) {
    long cPtr = A3mJni.A3mAssetPool_getTexture2D(swigCPtr, this, name);
    return (cPtr == 0) ? null : new A3mTexture2D(cPtr, true);
  }

  public int getTexture2DMemoryUsage() {
    return A3mJni.A3mAssetPool_getTexture2DMemoryUsage(swigCPtr, this);
  }

  public TextureCube getTextureCube(String name) {
    long cPtr = A3mJni.A3mAssetPool_getTextureCube(swigCPtr, this, name);
    return (cPtr == 0) ? null : new A3mTextureCube(cPtr, true);
  }

  public Appearance loadAppearance(String name) {
    long cPtr = A3mJni.A3mAssetPool_loadAppearance(swigCPtr, this, name);
    return (cPtr == 0) ? null : new A3mAppearance(cPtr, true);
  }

  public Model loadModel(String filename) {
    long cPtr = A3mJni.A3mAssetPool_loadModel__SWIG_0(swigCPtr, this, filename);
    return (cPtr == 0) ? null : new A3mModel(cPtr, true);
  }

  public Model loadModel(String filename, SceneNode root) {
    // The root must be an A3mSceneNode or the cast throws; a null root is sent as pointer 0 along
    // with the filename.
    long cPtr = A3mJni.A3mAssetPool_loadModel__SWIG_1(swigCPtr, this, filename, A3mSceneNode.getCPtr((A3mSceneNode)root), (A3mSceneNode)root);
    return (cPtr == 0) ? null : new A3mModel(cPtr, true);
  }

  public void registerSource(AssetManager assetManager) {
    // The AssetManager goes through A3m's static helper, which casts this pool back and passes the
    // manager on as a plain Object.
    A3m.A3mAssetPool_registerSource_AssetManager(this, assetManager);
  }

  public void registerSource(Resources resources) {
    // Resources are first wrapped in a new ResourceDataSource, which is then registered through
    // A3m in the same way.
    A3m.A3mAssetPool_registerSource_ResourceDataSource(this, new ResourceDataSource(resources));
  }

  public void registerSource(String rootPath) {
    A3mJni.A3mAssetPool_registerSource(swigCPtr, this, rootPath);
  }

  public void release() {
    A3mJni.A3mAssetPool_release(swigCPtr, this);
  }

  public void setCacheSource(String filename) {
    A3mJni.A3mAssetPool_setCacheSource(swigCPtr, this, filename);
  }

}
