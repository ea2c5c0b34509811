/*
 * Wraps a light object behind a handle and exposes its colour, intensity, ambient level,
 * attenuation settings, light type and spot angles as getters and setters, each forwarding the
 * handle to A3mJni. The light is also a scene node: the constructor hands an upcast handle to
 * A3mSceneNode, and the two classes share the ownership flag inherited from it. As a result,
 * delete here frees the light once and then lets the base class zero its own handle without
 * freeing again.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Light;

public class A3mLight extends A3mSceneNode implements Light {
  /**
   * Handle to the light itself, kept apart from the upcast scene-node handle that the superclass
   * holds.
   */
  private long swigCPtr;

  protected A3mLight(long cPtr, boolean cMemoryOwn) {
    // The superclass receives the handle converted by A3mLight_SWIGUpcast, along with the same
    // ownership flag.
    super(A3mJni.A3mLight_SWIGUpcast(cPtr), cMemoryOwn);
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mLight obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The inherited flag is cleared before freeing, so super.delete finds it false and does not
      // free the object a second time.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mLight(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  @Override
  public float getAmbientLevel() {
    return A3mJni.A3mLight_getAmbientLevel(swigCPtr, this);
  }

  @Override
  public float getAttenuationFar() {
    return A3mJni.A3mLight_getAttenuationFar(swigCPtr, this);
  }

  @Override
  public float getAttenuationNear() {
    return A3mJni.A3mLight_getAttenuationNear(swigCPtr, this);
  }

  @Override
  public float getColourA() {
    return A3mJni.A3mLight_getColourA(swigCPtr, this);
  }

  @Override
  public float getColourB() {
    return A3mJni.A3mLight_getColourB(swigCPtr, this);
  }

  @Override
  public float getColourG() {
    return A3mJni.A3mLight_getColourG(swigCPtr, this);
  }

  @Override
  public float getColourR() {
    return A3mJni.A3mLight_getColourR(swigCPtr, this);
  }

  @Override
  public float getIntensity() {
    return A3mJni.A3mLight_getIntensity(swigCPtr, this);
  }

  @Override
  public boolean getIsAttenuated() {
    return A3mJni.A3mLight_getIsAttenuated(swigCPtr, this);
  }

  @Override
  public int getLightType() {
    return A3mJni.A3mLight_getLightType(swigCPtr, this);
  }

  /**
   * Spot inner and outer angles are stored per axis, so every spot getter and setter takes the
   * axis index.
   */
  @Override
  public float getSpotInnerAngle(int axis) {
    return A3mJni.A3mLight_getSpotInnerAngle(swigCPtr, this, axis);
  }

  @Override
  public float getSpotOuterAngle(int axis) {
    return A3mJni.A3mLight_getSpotOuterAngle(swigCPtr, this, axis);
  }

  @Override
  public void setAmbientLevel(float shade) {
    A3mJni.A3mLight_setAmbientLevel(swigCPtr, this, shade);
  }

  @Override
  public void setAttenuationFar(float d) {
    A3mJni.A3mLight_setAttenuationFar(swigCPtr, this, d);
  }

  @Override
  public void setAttenuationNear(float d) {
    A3mJni.A3mLight_setAttenuationNear(swigCPtr, this, d);
  }

  /**
   * Colour is set as four components at once but read back one component at a time through the
   * getColour methods.
   */
  @Override
  public void setColour(float r, float g, float b, float a) {
    A3mJni.A3mLight_setColour(swigCPtr, this, r, g, b, a);
  }

  @Override
  public void setIntensity(float intensity) {
    A3mJni.A3mLight_setIntensity(swigCPtr, this, intensity);
  }

  @Override
  public void setIsAttenuated(boolean att) {
    A3mJni.A3mLight_setIsAttenuated(swigCPtr, this, att);
  }

  @Override
  public void setLightType(int lightType) {
    A3mJni.A3mLight_setLightType(swigCPtr, this, lightType);
  }

  @Override
  public void setSpotInnerAngle(int axis, float angle) {
    A3mJni.A3mLight_setSpotInnerAngle(swigCPtr, this, axis, angle);
  }

  @Override
  public void setSpotOuterAngle(int axis, float angle) {
    A3mJni.A3mLight_setSpotOuterAngle(swigCPtr, this, axis, angle);
  }

}
