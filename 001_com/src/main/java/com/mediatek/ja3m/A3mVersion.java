package com.mediatek.ja3m;

import com.mediatek.j3m.Version;

/**
 * Wraps a native version value behind the Version interface. The constructors pick one of five
 * native constructors by argument count, from none up to major, minor, patch and extra, and each
 * new wrapper owns its pointer. The getters read the parts back, and the comparison methods pass
 * both pointers to native code, which decides the result. delete and finalize release the native
 * value only while the wrapper owns it.
 */
public class A3mVersion implements Version {
  private long swigCPtr;
  protected boolean swigCMemOwn;
  
  protected A3mVersion(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static long getCPtr(A3mVersion obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * The flag is cleared before the native call and the pointer is zeroed, so a later finalize does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn)
      {
        swigCMemOwn = false;
        A3mJni.delete_A3mVersion(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  @Override
  protected void finalize() {
    delete();
  }
  
  public String getExtra() {
    return A3mJni.A3mVersion_getExtra(swigCPtr, this);
  }
  
  public int getMajor() {
    return A3mJni.A3mVersion_getMajor(swigCPtr, this);
  }
  
  public int getMinor() {
    return A3mJni.A3mVersion_getMinor(swigCPtr, this);
  }
  
  public int getPatch() {
    return A3mJni.A3mVersion_getPatch(swigCPtr, this);
  }
  
  /**
   * The argument must be an A3mVersion, or a ClassCastException is thrown. A null argument passes
   * pointer 0. isGreaterThan and isLessThan use the same cast.
   */
  public boolean isEqualTo(Version v) {
    return A3mJni.A3mVersion_isEqualTo(swigCPtr, this, A3mVersion.getCPtr((A3mVersion)v), (A3mVersion)v);
  }
  
  public boolean isGreaterThan(Version v) {
    return A3mJni.A3mVersion_isGreaterThan(swigCPtr, this, A3mVersion.getCPtr((A3mVersion)v), (A3mVersion)v);
  }
  
  public boolean isLessThan(Version v) {
    return A3mJni.A3mVersion_isLessThan(swigCPtr, this, A3mVersion.getCPtr((A3mVersion)v), (A3mVersion)v);
  }
  
  /**
   * Each public constructor passes true, so every wrapper built here releases its native version
   * on delete or finalization. For example, new A3mVersion(2, 1) calls new_A3mVersion__SWIG_2(2,
   * 1).
   */
  public A3mVersion(int major) {
    this(A3mJni.new_A3mVersion__SWIG_3(major), true);
  }
  
  public A3mVersion(int major, int minor) {
    this(A3mJni.new_A3mVersion__SWIG_2(major, minor), true);

  }
  
  public A3mVersion(int major, int minor, int patch) {
    this(A3mJni.new_A3mVersion__SWIG_1(major, minor, patch), true);

  }
  
  /**
   * The extra string is passed unchanged, and getExtra returns what native code stored.
   */
  public A3mVersion(int major, int minor, int patch, String extra) {
    this(A3mJni.new_A3mVersion__SWIG_0(major, minor, patch, extra), true);

  }
  
  public A3mVersion() {
    this(A3mJni.new_A3mVersion__SWIG_4(), true);
  }
}
