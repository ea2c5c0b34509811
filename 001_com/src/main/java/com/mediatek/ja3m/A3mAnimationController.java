/*
 * Wraps a native animation controller whose playback state (range, loop range, speed, paused flag,
 * progress) lives behind swigCPtr; every getter and setter forwards to A3mJni. Overloads without
 * an immediate flag or a delta time call separate A3mJni entry points, so their defaults are
 * decided natively. delete frees the native object once when this wrapper owns it, and finalize
 * calls delete during garbage collection.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Animation;
import com.mediatek.j3m.AnimationController;

public class A3mAnimationController implements AnimationController {
  /**
   * When true, this wrapper is responsible for the native controller, and delete frees it.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected A3mAnimationController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null controller gives 0, so callers can pass null through to A3mJni as a zero pointer.
   */
  protected static long getCPtr(A3mAnimationController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Zeroing swigCPtr makes repeat calls no-ops; ownership is dropped before the native delete, so
   * the object is never freed twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mAnimationController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs only at garbage collection; calling delete explicitly frees native memory sooner, and
   * this call then does nothing.
   */
  protected void finalize() {
    delete();
  }

  public Animation getAnimation() {
    // Each call builds a new Java wrapper that owns the returned pointer, so two calls give two
    // distinct objects; a zero pointer becomes null.
    long cPtr = A3mJni.A3mAnimationController_getAnimation(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mAnimation(cPtr, true);
  }

  public boolean getEnabled() {
    return A3mJni.A3mAnimationController_getEnabled(swigCPtr, this);
  }

  public float getEnd() {
    return A3mJni.A3mAnimationController_getEnd(swigCPtr, this);
  }

  public float getLength() {
    return A3mJni.A3mAnimationController_getLength(swigCPtr, this);
  }

  public float getLoopEnd() {
    return A3mJni.A3mAnimationController_getLoopEnd(swigCPtr, this);
  }

  public float getLoopLength() {
    return A3mJni.A3mAnimationController_getLoopLength(swigCPtr, this);
  }

  public float getLoopStart() {
    return A3mJni.A3mAnimationController_getLoopStart(swigCPtr, this);
  }

  public boolean getLooping() {
    return A3mJni.A3mAnimationController_getLooping(swigCPtr, this);
  }

  public boolean getPaused() {
    return A3mJni.A3mAnimationController_getPaused(swigCPtr, this);
  }

  public float getProgress() {
    return A3mJni.A3mAnimationController_getProgress(swigCPtr, this);
  }

  public float getSpeed() {
    return A3mJni.A3mAnimationController_getSpeed(swigCPtr, this);
  }

  public float getStart() {
    return A3mJni.A3mAnimationController_getStart(swigCPtr, this);
  }

  public boolean hasLoop() {
    return A3mJni.A3mAnimationController_hasLoop(swigCPtr, this);
  }

  public boolean isFinished() {
    return A3mJni.A3mAnimationController_isFinished(swigCPtr, this);
  }

  public boolean isInsideLoop() {
    return A3mJni.A3mAnimationController_isInsideLoop(swigCPtr, this);
  }

  /**
   * Uses the A3mJni entry point with no immediate argument; play, rewind and stop follow the same
   * pattern of a flagless overload beside one taking the flag.
   */
  public void pause() {
    A3mJni.A3mAnimationController_pause__SWIG_1(swigCPtr, this);
  }

  public void pause(boolean immediate) {
    A3mJni.A3mAnimationController_pause__SWIG_0(swigCPtr, this, immediate);
  }

  public void play() {
    A3mJni.A3mAnimationController_play__SWIG_1(swigCPtr, this);
  }

  public void play(boolean immediate) {
    A3mJni.A3mAnimationController_play__SWIG_0(swigCPtr, this, immediate);
  }

  public void rewind() {
    A3mJni.A3mAnimationController_rewind__SWIG_1(swigCPtr, this);
  }

  public void rewind(boolean immediate) {
    A3mJni.A3mAnimationController_rewind__SWIG_0(swigCPtr, this, immediate);
  }

  public void seek(float time) {
    A3mJni.A3mAnimationController_seek(swigCPtr, this, time);
  }

  public void setEnabled(boolean enabled) {
    A3mJni.A3mAnimationController_setEnabled(swigCPtr, this, enabled);
  }

  public void setEnd(float end) {
    A3mJni.A3mAnimationController_setEnd(swigCPtr, this, end);
  }

  public void setLoopEnd(float loopEnd) {
    A3mJni.A3mAnimationController_setLoopEnd(swigCPtr, this, loopEnd);
  }

  /**
   * Both loop ends go in one native call rather than through setLoopStart and then setLoopEnd.
   */
  public void setLoopRange(float start, float end) {
    A3mJni.A3mAnimationController_setLoopRange(swigCPtr, this, start, end);
  }

  public void setLoopStart(float loopStart) {
    A3mJni.A3mAnimationController_setLoopStart(swigCPtr, this, loopStart);
  }

  public void setLooping(boolean looping) {
    A3mJni.A3mAnimationController_setLooping(swigCPtr, this, looping);
  }

  public void setPaused(boolean paused) {
    A3mJni.A3mAnimationController_setPaused(swigCPtr, this, paused);
  }

  public void setProgress(float progress) {
    A3mJni.A3mAnimationController_setProgress(swigCPtr, this, progress);
  }

  /**
   * Start and end are passed together in one native call instead of setStart followed by setEnd.
   */
  public void setRange(float start, float end) {
    A3mJni.A3mAnimationController_setRange(swigCPtr, this, start, end);
  }

  public void setSpeed(float speed) {
    A3mJni.A3mAnimationController_setSpeed(swigCPtr, this, speed);
  }

  public void setStart(float start) {
    A3mJni.A3mAnimationController_setStart(swigCPtr, this, start);
  }

  public void stop() {
    A3mJni.A3mAnimationController_stop__SWIG_1(swigCPtr, this);
  }

  public void stop(boolean immediate) {
    A3mJni.A3mAnimationController_stop__SWIG_0(swigCPtr, this, immediate);
  }

  /**
   * Without a delta time, the flagless update entry point is used, so how far time advances is
   * chosen natively.
   */
  public void update() {
    A3mJni.A3mAnimationController_update__SWIG_1(swigCPtr, this);
  }

  public void update(float deltaTime) {
    A3mJni.A3mAnimationController_update__SWIG_0(swigCPtr, this, deltaTime);
  }

}
