/*
 * Wraps a native flag mask; its public constructors create the native object and own it. and, or,
 * xor and inverse each call A3mJni and wrap the returned pointer in a new owning A3mFlagMask, so
 * every result is deleted or finalized separately.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.FlagMask;

public class A3mFlagMask implements FlagMask {
  protected boolean swigCMemOwn;
  private long swigCPtr;

  public A3mFlagMask() {
    this(A3mJni.new_A3mFlagMask__SWIG_0(), true);
  }

  public A3mFlagMask(int mask, boolean invert) {
    this(A3mJni.new_A3mFlagMask__SWIG_1(mask, invert), true);
  }

  protected A3mFlagMask(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(A3mFlagMask obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public FlagMask and(FlagMask mask) {
    // The argument must be an A3mFlagMask or the cast throws; a null mask is sent as pointer 0,
    // and the result is wrapped directly, with no null return for a zero pointer.
    return new A3mFlagMask(A3mJni.A3mFlagMask_and(swigCPtr, this, A3mFlagMask.getCPtr((A3mFlagMask)mask), (A3mFlagMask)mask), true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        A3mJni.delete_A3mFlagMask(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public FlagMask inverse() {
    return new A3mFlagMask(A3mJni.A3mFlagMask_inverse(swigCPtr, this), true);
  }

  public FlagMask or(FlagMask mask) {
    return new A3mFlagMask(A3mJni.A3mFlagMask_or(swigCPtr, this, A3mFlagMask.getCPtr((A3mFlagMask)mask), (A3mFlagMask)mask), true);
  }

  public FlagMask xor(FlagMask mask) {
    return new A3mFlagMask(A3mJni.A3mFlagMask_xor(swigCPtr, this, A3mFlagMask.getCPtr((A3mFlagMask)mask), (A3mFlagMask)mask), true);
  }

}
