/*
 * Declares the Java side of a native bridge in which every member is a static native method with
 * no Java body, so each call passes straight into native code that must already be loaded, or the
 * JVM throws UnsatisfiedLinkError. Native objects are addressed only by long handles: creator
 * methods return a handle, instance methods take a handle plus its Java wrapper object, and each
 * wrapped type named here has a delete_ method that frees its object. Handles returned by one
 * call, such as a render context, asset pool or scene node, are passed into others, so objects
 * link together through these numbers rather than through Java references. No state is held in
 * Java; it all lives behind the handles.
 */
package com.mediatek.ja3m;

/**
 * Has no fields, constructors or instance methods, so it acts only as a namespace for native entry
 * points. By default JNI binds each declaration to a symbol built from the package, class and
 * method name, with every underscore escaped as _1; for example new_A3mVersion__SWIG_0 binds to
 * Java_com_mediatek_ja3m_A3mJni_new_1A3mVersion_1_1SWIG_10. Renaming, moving or re-signaturing any
 * declaration therefore breaks its link at the first call unless the native side registers methods
 * explicitly.
 */
public class A3mJni {

  /**
   * The five new_A3mVersion overloads take four, three, two, one and zero arguments, each dropping
   * the previous one's last parameter, so the shorter forms leave those trailing values to the
   * native side. Each returns a fresh handle that is later passed to the getters below and finally
   * to delete_A3mVersion.
   */
  public final static native long new_A3mVersion__SWIG_0(int jarg1, int jarg2, int jarg3, String jarg4);
  public final static native long new_A3mVersion__SWIG_1(int jarg1, int jarg2, int jarg3);
  public final static native long new_A3mVersion__SWIG_2(int jarg1, int jarg2);
  public final static native long new_A3mVersion__SWIG_3(int jarg1);
  public final static native long new_A3mVersion__SWIG_4();
  /**
   * Instance calls follow one pattern: the long is the native object's handle and the A3mVersion
   * argument is its Java wrapper. Passing the wrapper keeps it reachable for the length of the
   * native call, so it cannot be finalized, and its native object freed, while the call is still
   * using the handle.
   */
  public final static native int A3mVersion_getMajor(long jarg1, A3mVersion jarg1_);
  public final static native int A3mVersion_getMinor(long jarg1, A3mVersion jarg1_);
  public final static native int A3mVersion_getPatch(long jarg1, A3mVersion jarg1_);
  /**
   * The only getter here returning a String; the native side must build a Java string for each
   * call, so repeated reads allocate a new object every time.
   */
  public final static native String A3mVersion_getExtra(long jarg1, A3mVersion jarg1_);
  /**
   * Each comparison takes two handle and wrapper pairs and returns a single boolean computed
   * natively. Both handles must refer to live objects; the Java side does no comparison of its
   * own, so the three results are only as consistent with each other as the native code makes
   * them.
   */
  public final static native boolean A3mVersion_isEqualTo(long jarg1, A3mVersion jarg1_, long jarg2, A3mVersion jarg2_);
  public final static native boolean A3mVersion_isGreaterThan(long jarg1, A3mVersion jarg1_, long jarg2, A3mVersion jarg2_);
  public final static native boolean A3mVersion_isLessThan(long jarg1, A3mVersion jarg1_, long jarg2, A3mVersion jarg2_);
  /**
   * Takes a bare handle with no wrapper, so nothing keeps a wrapper alive here. After this call
   * the handle refers to freed memory and must not be passed to any other method; calling it twice
   * with the same handle frees the object twice.
   */
  public final static native void delete_A3mVersion(long jarg1);
  /**
   * Two constructors: one with no arguments, and one taking an int and a boolean. Either returns a
   * handle owned by the caller until delete_A3mFlagMask is called on it.
   */
  public final static native long new_A3mFlagMask__SWIG_0();
  public final static native long new_A3mFlagMask__SWIG_1(int jarg1, boolean jarg2);
  /**
   * and, or and xor each take two flag mask handles and return their result as another long, so
   * the outcome reaches Java as a handle of its own rather than as a changed operand. Both inputs
   * must still be live when called.
   */
  public final static native long A3mFlagMask_and(long jarg1, A3mFlagMask jarg1_, long jarg2, A3mFlagMask jarg2_);
  public final static native long A3mFlagMask_or(long jarg1, A3mFlagMask jarg1_, long jarg2, A3mFlagMask jarg2_);
  public final static native long A3mFlagMask_xor(long jarg1, A3mFlagMask jarg1_, long jarg2, A3mFlagMask jarg2_);
  /**
   * The single-operand form of the mask operations above; it likewise returns its result as a
   * handle rather than a boolean or int.
   */
  public final static native long A3mFlagMask_inverse(long jarg1, A3mFlagMask jarg1_);
  public final static native void delete_A3mFlagMask(long jarg1);
  /**
   * No new_ method for this type is declared here, so an animation handle has to come from a call
   * such as A3mModel_getAnimation or A3mAnimationController_getAnimation. apply takes one float,
   * and the three getters after it report floats read back from the native object.
   */
  public final static native void A3mAnimation_apply(long jarg1, A3mAnimation jarg1_, float jarg2);
  public final static native float A3mAnimation_getStart(long jarg1, A3mAnimation jarg1_);
  public final static native float A3mAnimation_getEnd(long jarg1, A3mAnimation jarg1_);
  public final static native float A3mAnimation_getLength(long jarg1, A3mAnimation jarg1_);
  /**
   * Frees the animation behind the handle; any controller or model handle that returned it may
   * still hand the same number out afterwards, so the caller must know who owns the object before
   * deleting it.
   */
  public final static native void delete_A3mAnimation(long jarg1);
  /**
   * Returns a handle rather than a wrapper, so the Java caller must wrap it; the returned number
   * identifies the animation this controller is bound to on the native side.
   */
  public final static native long A3mAnimationController_getAnimation(long jarg1, A3mAnimationController jarg1_);
  /**
   * Getters for the controller's state, one native call per value; a caller wanting a consistent
   * snapshot of several values should read them without other threads changing the controller in
   * between.
   */
  public final static native boolean A3mAnimationController_getEnabled(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getLength(long jarg1, A3mAnimationController jarg1_);
  public final static native boolean A3mAnimationController_getLooping(long jarg1, A3mAnimationController jarg1_);
  public final static native boolean A3mAnimationController_getPaused(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getSpeed(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getProgress(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getStart(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getEnd(long jarg1, A3mAnimationController jarg1_);
  /**
   * hasLoop and isInsideLoop return booleans while getLoopStart, getLoopEnd and getLoopLength
   * return floats; the loop values are read separately from the overall start, end and length
   * above, so the two ranges are independent quantities on the native side.
   */
  public final static native boolean A3mAnimationController_hasLoop(long jarg1, A3mAnimationController jarg1_);
  public final static native boolean A3mAnimationController_isInsideLoop(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getLoopStart(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getLoopEnd(long jarg1, A3mAnimationController jarg1_);
  public final static native float A3mAnimationController_getLoopLength(long jarg1, A3mAnimationController jarg1_);
  public final static native boolean A3mAnimationController_isFinished(long jarg1, A3mAnimationController jarg1_);
  /**
   * Setters take the same handle and wrapper pair followed by the new value; they return nothing,
   * so any rejection or clamping of the value happens natively and is visible only by reading it
   * back with the matching getter.
   */
  public final static native void A3mAnimationController_setEnabled(long jarg1, A3mAnimationController jarg1_, boolean jarg2);
  public final static native void A3mAnimationController_setLooping(long jarg1, A3mAnimationController jarg1_, boolean jarg2);
  public final static native void A3mAnimationController_setPaused(long jarg1, A3mAnimationController jarg1_, boolean jarg2);
  public final static native void A3mAnimationController_setSpeed(long jarg1, A3mAnimationController jarg1_, float jarg2);
  public final static native void A3mAnimationController_setProgress(long jarg1, A3mAnimationController jarg1_, float jarg2);
  /**
   * setRange and setLoopRange set both ends in one call, while setStart, setEnd, setLoopStart and
   * setLoopEnd set one end each. Setting ends one at a time passes through an intermediate state,
   * for example start 2 with an old end of 1, which the paired call avoids.
   */
  public final static native void A3mAnimationController_setRange(long jarg1, A3mAnimationController jarg1_, float jarg2, float jarg3);
  public final static native void A3mAnimationController_setStart(long jarg1, A3mAnimationController jarg1_, float jarg2);
  public final static native void A3mAnimationController_setEnd(long jarg1, A3mAnimationController jarg1_, float jarg2);
  public final static native void A3mAnimationController_setLoopRange(long jarg1, A3mAnimationController jarg1_, float jarg2, float jarg3);
  public final static native void A3mAnimationController_setLoopStart(long jarg1, A3mAnimationController jarg1_, float jarg2);
  public final static native void A3mAnimationController_setLoopEnd(long jarg1, A3mAnimationController jarg1_, float jarg2);
  /**
   * play, pause, stop and rewind each come as a pair: the __SWIG_0 form takes an extra boolean and
   * the __SWIG_1 form omits it, leaving that value to the native side.
   */
  public final static native void A3mAnimationController_play__SWIG_0(long jarg1, A3mAnimationController jarg1_, boolean jarg2);
  public final static native void A3mAnimationController_play__SWIG_1(long jarg1, A3mAnimationController jarg1_);
  public final static native void A3mAnimationController_pause__SWIG_0(long jarg1, A3mAnimationController jarg1_, boolean jarg2);
  public final static native void A3mAnimationController_pause__SWIG_1(long jarg1, A3mAnimationController jarg1_);
  public final static native void A3mAnimationController_stop__SWIG_0(long jarg1, A3mAnimationController jarg1_, boolean jarg2);
  public final static native void A3mAnimationController_stop__SWIG_1(long jarg1, A3mAnimationController jarg1_);
  public final static native void A3mAnimationController_rewind__SWIG_0(long jarg1, A3mAnimationController jarg1_, boolean jarg2);
  public final static native void A3mAnimationController_rewind__SWIG_1(long jarg1, A3mAnimationController jarg1_);
  /**
   * seek takes a single float position, whereas setProgress takes a float too; both are separate
   * native entry points, so they are not interchangeable from the Java side without knowing what
   * each does natively.
   */
  public final static native void A3mAnimationController_seek(long jarg1, A3mAnimationController jarg1_, float jarg2);
  /**
   * update takes a float in its __SWIG_0 form and no argument in its __SWIG_1 form; nothing here
   * drives it, so the controller advances only when some caller invokes one of these.
   */
  public final static native void A3mAnimationController_update__SWIG_0(long jarg1, A3mAnimationController jarg1_, float jarg2);
  public final static native void A3mAnimationController_update__SWIG_1(long jarg1, A3mAnimationController jarg1_);
  /**
   * Frees the controller; the animation handle obtained from getAnimation is a separate number and
   * is not freed by this call from the Java side.
   */
  public final static native void delete_A3mAnimationController(long jarg1);
  /**
   * Blend colour is read one channel per call, so fetching a full RGBA colour costs four native
   * calls, while setBlendColour writes all four channels at once.
   */
  public final static native float A3mAppearance_getBlendColourR(long jarg1, A3mAppearance jarg1_);
  public final static native float A3mAppearance_getBlendColourG(long jarg1, A3mAppearance jarg1_);
  public final static native float A3mAppearance_getBlendColourB(long jarg1, A3mAppearance jarg1_);
  public final static native float A3mAppearance_getBlendColourA(long jarg1, A3mAppearance jarg1_);
  /**
   * Blend factors, functions, culling mode, depth test function and winding order all come back as
   * ints; the meaning of each value is defined natively, so Java code must use the same numbering
   * when passing them to the matching setters.
   */
  public final static native int A3mAppearance_getBlendFactorSrcRgb(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getBlendFactorDstRgb(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getBlendFactorSrcAlpha(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getBlendFactorDstAlpha(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getBlendFunctionRgb(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getBlendFunctionAlpha(long jarg1, A3mAppearance jarg1_);
  /**
   * Named-property getters: the String names the property and the __SWIG_0 form adds an int, while
   * the __SWIG_1 form omits it and lets the native side supply it. The same pairing repeats for
   * getFloat, getInt, the texture getters and every vector component getter below.
   */
  public final static native boolean A3mAppearance_getBoolean__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getBoolean__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  /**
   * Colour mask components are read one call per channel; setColourMask writes all four booleans
   * together.
   */
  public final static native boolean A3mAppearance_getColourMaskR(long jarg1, A3mAppearance jarg1_);
  public final static native boolean A3mAppearance_getColourMaskG(long jarg1, A3mAppearance jarg1_);
  public final static native boolean A3mAppearance_getColourMaskB(long jarg1, A3mAppearance jarg1_);
  public final static native boolean A3mAppearance_getColourMaskA(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getCullingMode(long jarg1, A3mAppearance jarg1_);
  public final static native float A3mAppearance_getDepthOffsetFactor(long jarg1, A3mAppearance jarg1_);
  public final static native float A3mAppearance_getDepthOffsetUnits(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getDepthTestFunction(long jarg1, A3mAppearance jarg1_);
  public final static native float A3mAppearance_getFloat__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getFloat__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getForceOpaque(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getInt__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getInt__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getLineWidth(long jarg1, A3mAppearance jarg1_);
  /**
   * Returns the appearance's name as a new Java String each call; setName further down is the
   * matching writer.
   */
  public final static native String A3mAppearance_getName(long jarg1, A3mAppearance jarg1_);
  /**
   * Scissor box is read as four separate ints, left, bottom, width and height, whereas
   * setScissorBox passes four ints in one call.
   */
  public final static native int A3mAppearance_getScissorBoxLeft(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getScissorBoxBottom(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getScissorBoxWidth(long jarg1, A3mAppearance jarg1_);
  public final static native int A3mAppearance_getScissorBoxHeight(long jarg1, A3mAppearance jarg1_);
  /**
   * Returns a shader program handle; the only operation this class offers on such a handle is
   * delete_A3mShaderProgram, and setShaderProgram passes it back in.
   */
  public final static native long A3mAppearance_getShaderProgram(long jarg1, A3mAppearance jarg1_);
  /**
   * Stencil getters each take an int selector besides the handle, so one appearance yields several
   * stencil settings depending on that argument.
   */
  public final static native int A3mAppearance_getStencilFail(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native int A3mAppearance_getStencilFunction(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native int A3mAppearance_getStencilMask(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native int A3mAppearance_getStencilPassDepthFail(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native int A3mAppearance_getStencilPassDepthPass(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native int A3mAppearance_getStencilReference(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native int A3mAppearance_getStencilReferenceMask(long jarg1, A3mAppearance jarg1_, int jarg2);
  /**
   * Texture lookups by property name return handles; 2D and cube textures are fetched through
   * separate methods, so asking for a name with the wrong method type is resolved natively, not in
   * Java.
   */
  public final static native long A3mAppearance_getTexture2D__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native long A3mAppearance_getTexture2D__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native long A3mAppearance_getTextureCube__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native long A3mAppearance_getTextureCube__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  /**
   * Vector properties are read one component per call: a Vector2 needs two calls, a Vector3 three
   * and a Vector4 four, each passing the same property name and, in the __SWIG_0 form, the same
   * trailing int. Boolean, float and int vectors each have their own family, so the caller must
   * pick the family matching the stored type.
   */
  public final static native boolean A3mAppearance_getVector2bX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector2bX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getVector2bY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector2bY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector2fX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector2fX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector2fY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector2fY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector2iX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector2iX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector2iY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector2iY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getVector3bX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector3bX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getVector3bY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector3bY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getVector3bZ__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector3bZ__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector3fX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector3fX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector3fY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector3fY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector3fZ__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector3fZ__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector3iX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector3iX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector3iY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector3iY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector3iZ__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector3iZ__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  /**
   * For four-component vectors the W accessor is listed before X, Y and Z, but each remains an
   * independent call; the order of the declarations has no effect on anything at run time.
   */
  public final static native boolean A3mAppearance_getVector4bW__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector4bW__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getVector4bX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector4bX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getVector4bY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector4bY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native boolean A3mAppearance_getVector4bZ__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native boolean A3mAppearance_getVector4bZ__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector4fW__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector4fW__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector4fX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector4fX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector4fY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector4fY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native float A3mAppearance_getVector4fZ__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native float A3mAppearance_getVector4fZ__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector4iW__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector4iW__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector4iX__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector4iX__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector4iY__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector4iY__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native int A3mAppearance_getVector4iZ__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native int A3mAppearance_getVector4iZ__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2);
  /**
   * isDepthTestEnabled, isDepthWriteEnabled, isOpaque and isScissorTestEnabled return booleans;
   * getForceOpaque and setForceOpaque are separate calls from isOpaque.
   */
  public final static native int A3mAppearance_getWindingOrder(long jarg1, A3mAppearance jarg1_);
  public final static native boolean A3mAppearance_isDepthTestEnabled(long jarg1, A3mAppearance jarg1_);
  public final static native boolean A3mAppearance_isDepthWriteEnabled(long jarg1, A3mAppearance jarg1_);
  public final static native boolean A3mAppearance_isOpaque(long jarg1, A3mAppearance jarg1_);
  public final static native boolean A3mAppearance_isScissorTestEnabled(long jarg1, A3mAppearance jarg1_);
  /**
   * Takes a property name and reports whether the appearance has it, letting a caller check before
   * using the getters above.
   */
  public final static native boolean A3mAppearance_propertyExists(long jarg1, A3mAppearance jarg1_, String jarg2);
  /**
   * Writes all four blend colour channels in one native call, the counterpart to the four
   * per-channel getters.
   */
  public final static native void A3mAppearance_setBlendColour(long jarg1, A3mAppearance jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  /**
   * setBlendFactors takes either two ints or four; the four-int form matches the separate src and
   * dst getters for RGB and alpha, while the two-int form sets them with fewer values.
   */
  public final static native void A3mAppearance_setBlendFactors__SWIG_0(long jarg1, A3mAppearance jarg1_, int jarg2, int jarg3);
  public final static native void A3mAppearance_setBlendFactors__SWIG_1(long jarg1, A3mAppearance jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void A3mAppearance_setBlendFunctions(long jarg1, A3mAppearance jarg1_, int jarg2, int jarg3);
  /**
   * Named-property setters mirror the getters: a String name, the value, and in the __SWIG_0 form
   * an extra trailing int that the __SWIG_1 form leaves out.
   */
  public final static native void A3mAppearance_setBoolean__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3, int jarg4);
  public final static native void A3mAppearance_setBoolean__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3);
  public final static native void A3mAppearance_setColourMask(long jarg1, A3mAppearance jarg1_, boolean jarg2, boolean jarg3, boolean jarg4, boolean jarg5);
  public final static native void A3mAppearance_setCullingMode(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native void A3mAppearance_setDepthOffsetFactor(long jarg1, A3mAppearance jarg1_, float jarg2);
  public final static native void A3mAppearance_setDepthOffsetUnits(long jarg1, A3mAppearance jarg1_, float jarg2);
  public final static native void A3mAppearance_setDepthTestEnabled(long jarg1, A3mAppearance jarg1_, boolean jarg2);
  public final static native void A3mAppearance_setDepthTestFunction(long jarg1, A3mAppearance jarg1_, int jarg2);
  public final static native void A3mAppearance_setDepthWriteEnabled(long jarg1, A3mAppearance jarg1_, boolean jarg2);
  public final static native void A3mAppearance_setFloat__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3, int jarg4);
  public final static native void A3mAppearance_setFloat__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3);
  public final static native void A3mAppearance_setForceOpaque(long jarg1, A3mAppearance jarg1_, boolean jarg2);
  public final static native void A3mAppearance_setInt__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3, int jarg4);
  public final static native void A3mAppearance_setInt__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3);
  public final static native void A3mAppearance_setLineWidth(long jarg1, A3mAppearance jarg1_, float jarg2);
  /**
   * Unlike the other setters, the matrix value crosses as one float array rather than separate
   * arguments, so the whole array is handed to native code in a single call.
   */
  public final static native void A3mAppearance_setMatrix4f__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, float[] jarg3, int jarg4);
  public final static native void A3mAppearance_setMatrix4f__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, float[] jarg3);
  public final static native void A3mAppearance_setName(long jarg1, A3mAppearance jarg1_, String jarg2);
  public final static native void A3mAppearance_setScissorBox(long jarg1, A3mAppearance jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void A3mAppearance_setScissorTestEnabled(long jarg1, A3mAppearance jarg1_, boolean jarg2);
  /**
   * Passes a second handle and wrapper pair, the shader program, so both the appearance and the
   * program wrapper stay reachable for the duration of the call.
   */
  public final static native void A3mAppearance_setShaderProgram(long jarg1, A3mAppearance jarg1_, long jarg2, A3mShaderProgram jarg2_);
  /**
   * Stencil function, mask and operations take several ints at once; the first int lines up with
   * the selector int taken by the stencil getters above.
   */
  public final static native void A3mAppearance_setStencilFunction(long jarg1, A3mAppearance jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void A3mAppearance_setStencilMask(long jarg1, A3mAppearance jarg1_, int jarg2, int jarg3);
  public final static native void A3mAppearance_setStencilOperations(long jarg1, A3mAppearance jarg1_, int jarg2, int jarg3, int jarg4, int jarg5);
  /**
   * Texture setters pass the property name plus a texture handle and its wrapper, again with a
   * __SWIG_0 form carrying a trailing int and a __SWIG_1 form without it.
   */
  public final static native void A3mAppearance_setTexture2D__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, long jarg3, A3mTexture2D jarg3_, int jarg4);
  public final static native void A3mAppearance_setTexture2D__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, long jarg3, A3mTexture2D jarg3_);
  public final static native void A3mAppearance_setTextureCube__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, long jarg3, A3mTextureCube jarg3_, int jarg4);
  public final static native void A3mAppearance_setTextureCube__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, long jarg3, A3mTextureCube jarg3_);
  /**
   * Vector setters take every component in one call, so a Vector4 needs one write here but four
   * reads through the getters above.
   */
  public final static native void A3mAppearance_setVector2b__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3, boolean jarg4, int jarg5);
  public final static native void A3mAppearance_setVector2b__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3, boolean jarg4);
  public final static native void A3mAppearance_setVector2f__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3, float jarg4, int jarg5);
  public final static native void A3mAppearance_setVector2f__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3, float jarg4);
  public final static native void A3mAppearance_setVector2i__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void A3mAppearance_setVector2i__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3, int jarg4);
  public final static native void A3mAppearance_setVector3b__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, int jarg6);
  public final static native void A3mAppearance_setVector3b__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5);
  public final static native void A3mAppearance_setVector3f__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3, float jarg4, float jarg5, int jarg6);
  public final static native void A3mAppearance_setVector3f__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void A3mAppearance_setVector3i__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native void A3mAppearance_setVector3i__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3, int jarg4, int jarg5);
  public final static native void A3mAppearance_setVector4b__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6, int jarg7);
  public final static native void A3mAppearance_setVector4b__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, boolean jarg3, boolean jarg4, boolean jarg5, boolean jarg6);
  public final static native void A3mAppearance_setVector4f__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3, float jarg4, float jarg5, float jarg6, int jarg7);
  public final static native void A3mAppearance_setVector4f__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, float jarg3, float jarg4, float jarg5, float jarg6);
  public final static native void A3mAppearance_setVector4i__SWIG_0(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3, int jarg4, int jarg5, int jarg6, int jarg7);
  public final static native void A3mAppearance_setVector4i__SWIG_1(long jarg1, A3mAppearance jarg1_, String jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native void A3mAppearance_setWindingOrder(long jarg1, A3mAppearance jarg1_, int jarg2);
  /**
   * The only direct constructor for an appearance takes no arguments; A3mJ3m_createAppearance and
   * A3mAssetPool_loadAppearance are other ways of obtaining an appearance handle.
   */
  public final static native long new_A3mAppearance();
  public final static native void delete_A3mAppearance(long jarg1);
  /**
   * Shape creators on the pool return handles; createCube and createSquare come in no-argument and
   * two-float forms, while both createSphere forms take two ints, one adding two floats.
   */
  public final static native long A3mAssetPool_createCube__SWIG_0(long jarg1, A3mAssetPool jarg1_);
  public final static native long A3mAssetPool_createCube__SWIG_1(long jarg1, A3mAssetPool jarg1_, float jarg2, float jarg3);
  public final static native long A3mAssetPool_createSphere__SWIG_0(long jarg1, A3mAssetPool jarg1_, int jarg2, int jarg3);
  public final static native long A3mAssetPool_createSphere__SWIG_1(long jarg1, A3mAssetPool jarg1_, int jarg2, int jarg3, float jarg4, float jarg5);
  public final static native long A3mAssetPool_createSquare__SWIG_0(long jarg1, A3mAssetPool jarg1_);
  public final static native long A3mAssetPool_createSquare__SWIG_1(long jarg1, A3mAssetPool jarg1_, float jarg2, float jarg3);
  /**
   * Creates a texture from four ints and a raw byte array, with an optional String in the __SWIG_0
   * form; the byte array is passed as a whole, so its length must agree with whatever the native
   * side expects for the given ints.
   */
  public final static native long A3mAssetPool_createTexture2D__SWIG_0(long jarg1, A3mAssetPool jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, byte[] jarg6, String jarg7);
  public final static native long A3mAssetPool_createTexture2D__SWIG_1(long jarg1, A3mAssetPool jarg1_, int jarg2, int jarg3, int jarg4, int jarg5, byte[] jarg6);
  /**
   * Loaders take a name String and return a handle; loadModel has a second form that also takes a
   * scene node handle and its wrapper.
   */
  public final static native long A3mAssetPool_loadAppearance(long jarg1, A3mAssetPool jarg1_, String jarg2);
  public final static native long A3mAssetPool_loadModel__SWIG_0(long jarg1, A3mAssetPool jarg1_, String jarg2);
  public final static native long A3mAssetPool_loadModel__SWIG_1(long jarg1, A3mAssetPool jarg1_, String jarg2, long jarg3, A3mSceneNode jarg3_);
  /**
   * Takes an appearance handle and a String besides the pool, applying that appearance through the
   * pool by name; it returns nothing, so success can only be seen through later reads.
   */
  public final static native void A3mAssetPool_applyAppearance(long jarg1, A3mAssetPool jarg1_, long jarg2, A3mAppearance jarg2_, String jarg3);
  public final static native void A3mAssetPool_flush(long jarg1, A3mAssetPool jarg1_);
  /**
   * Returns a single int for 2D texture memory; A3mTexture2D_getMemoryUsage gives a per-texture
   * int for comparison.
   */
  public final static native int A3mAssetPool_getTexture2DMemoryUsage(long jarg1, A3mAssetPool jarg1_);
  public final static native void A3mAssetPool_registerSource(long jarg1, A3mAssetPool jarg1_, String jarg2);
  /**
   * Both registerSource_ variants take a plain Object, so the Java compiler accepts any type here;
   * passing an object of the wrong class can only be detected by the native code. The String form
   * registers a source by name instead.
   */
  public final static native void A3mAssetPool_registerSource_AssetManager(long jarg1, A3mAssetPool jarg1_, Object jarg2);
  /**
   * Lookups of shader programs and textures by name, each returning a handle without creating a
   * wrapper.
   */
  public final static native long A3mAssetPool_getShaderProgram(long jarg1, A3mAssetPool jarg1_, String jarg2);
  public final static native long A3mAssetPool_getTexture2D(long jarg1, A3mAssetPool jarg1_, String jarg2);
  public final static native long A3mAssetPool_getTextureCube(long jarg1, A3mAssetPool jarg1_, String jarg2);
  public final static native void A3mAssetPool_registerSource_ResourceDataSource(long jarg1, A3mAssetPool jarg1_, Object jarg2);
  /**
   * release, flush and setCacheSource all return nothing; any handles handed out earlier by this
   * pool are separate numbers, and the Java side has no link between them and the pool.
   */
  public final static native void A3mAssetPool_release(long jarg1, A3mAssetPool jarg1_);
  public final static native void A3mAssetPool_setCacheSource(long jarg1, A3mAssetPool jarg1_, String jarg2);
  public final static native void delete_A3mAssetPool(long jarg1);
  /**
   * Field of view is read and written with an int selector, so one camera holds more than one
   * field-of-view value chosen by that int.
   */
  public final static native float A3mCamera_getFov(long jarg1, A3mCamera jarg1_, int jarg2);
  public final static native void A3mCamera_setFov(long jarg1, A3mCamera jarg1_, int jarg2, float jarg3);
  public final static native float A3mCamera_getNear(long jarg1, A3mCamera jarg1_);
  public final static native float A3mCamera_getFar(long jarg1, A3mCamera jarg1_);
  public final static native float A3mCamera_getWidth(long jarg1, A3mCamera jarg1_);
  public final static native void A3mCamera_setNear(long jarg1, A3mCamera jarg1_, float jarg2);
  public final static native void A3mCamera_setFar(long jarg1, A3mCamera jarg1_, float jarg2);
  public final static native void A3mCamera_setWidth(long jarg1, A3mCamera jarg1_, float jarg2);
  /**
   * isStereo is a boolean getter while setStereo takes two floats; there is no single boolean
   * setter, so stereo state is changed only through those two values.
   */
  public final static native boolean A3mCamera_isStereo(long jarg1, A3mCamera jarg1_);
  public final static native void A3mCamera_setStereo(long jarg1, A3mCamera jarg1_, float jarg2, float jarg3);
  public final static native void A3mCamera_setProjectionType(long jarg1, A3mCamera jarg1_, int jarg2);
  public final static native int A3mCamera_getProjectionType(long jarg1, A3mCamera jarg1_);
  /**
   * Converts a camera handle into the handle that the wrapper of its parent type uses, so
   * base-class calls can be made on the same native object; the result points to the same object
   * and must not be deleted separately.
   */
  public final static native long A3mCamera_SWIGUpcast(long jarg1);
  public final static native void delete_A3mCamera(long jarg1);
  /**
   * Factory methods on the top-level object; several take handles created by others, for example
   * createRenderer and createMotionBlurRenderer need a render context and an asset pool, and
   * createRenderBlock needs a renderer, scene node and camera, so those must be created first.
   */
  public final static native long A3mJ3m_createMotionBlurRenderer(long jarg1, A3mJ3m jarg1_, long jarg2, A3mRenderContext jarg2_, long jarg3, A3mAssetPool jarg3_);
  public final static native long A3mJ3m_createRenderBlock(long jarg1, A3mJ3m jarg1_, long jarg2, A3mRenderer jarg2_, long jarg3, A3mSceneNode jarg3_, long jarg4, A3mCamera jarg4_);
  public final static native long A3mJ3m_createRenderBlockGroup(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createRenderContext(long jarg1, A3mJ3m jarg1_);
  /**
   * Builds a render target from two texture handles and two booleans;
   * A3mRenderTarget_getColourTexture and getDepthTexture later return texture handles from it.
   */
  public final static native long A3mJ3m_createRenderTarget(long jarg1, A3mJ3m jarg1_, long jarg2, A3mTexture2D jarg2_, long jarg3, A3mTexture2D jarg3_, boolean jarg4, boolean jarg5);
  public final static native long A3mJ3m_createRenderer(long jarg1, A3mJ3m jarg1_, long jarg2, A3mRenderContext jarg2_, long jarg3, A3mAssetPool jarg3_);
  /**
   * No-argument factories for each object type; each returns a new handle that the caller frees
   * with that type's delete_ method.
   */
  public final static native long A3mJ3m_createAppearance(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createAssetPool(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createCamera(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createLight(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createPlane(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createRay(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createSceneNode(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createSolid(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createSphere(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createSquare(long jarg1, A3mJ3m jarg1_);
  /**
   * createVersion mirrors the five new_A3mVersion overloads, adding the factory's own handle and
   * wrapper in front.
   */
  public final static native long A3mJ3m_createVersion__SWIG_0(long jarg1, A3mJ3m jarg1_, int jarg2, int jarg3, int jarg4, String jarg5);
  public final static native long A3mJ3m_createVersion__SWIG_1(long jarg1, A3mJ3m jarg1_, int jarg2, int jarg3, int jarg4);
  public final static native long A3mJ3m_createVersion__SWIG_2(long jarg1, A3mJ3m jarg1_, int jarg2, int jarg3);
  public final static native long A3mJ3m_createVersion__SWIG_3(long jarg1, A3mJ3m jarg1_, int jarg2);
  public final static native long A3mJ3m_createVersion__SWIG_4(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createFlagMask__SWIG_0(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_createFlagMask__SWIG_1(long jarg1, A3mJ3m jarg1_, int jarg2, boolean jarg3);
  /**
   * Returns a String describing the build; getVersion instead returns a version handle to query
   * with the A3mVersion getters.
   */
  public final static native String A3mJ3m_getBuildInfo(long jarg1, A3mJ3m jarg1_);
  /**
   * Returns nothing, so whatever this call produces can reach Java only through the caller's byte
   * array; the four ints describe the request, and the array must be large enough for it.
   */
  public final static native void A3mJ3m_getPixels(long jarg1, A3mJ3m jarg1_, byte[] jarg2, int jarg3, int jarg4, int jarg5, int jarg6);
  public final static native int A3mJ3m_getLightZOrder(long jarg1, A3mJ3m jarg1_);
  public final static native long A3mJ3m_getVersion(long jarg1, A3mJ3m jarg1_);
  /**
   * Creates the top-level factory object whose handle is passed to every A3mJ3m_ method; it stays
   * alive until delete_A3mJ3m is called.
   */
  public final static native long new_A3mJ3m();
  public final static native void delete_A3mJ3m(long jarg1);
  /**
   * Light getters return floats for ambient level, attenuation range and each colour channel, a
   * boolean for attenuation and an int for light type.
   */
  public final static native float A3mLight_getAmbientLevel(long jarg1, A3mLight jarg1_);
  public final static native float A3mLight_getAttenuationFar(long jarg1, A3mLight jarg1_);
  public final static native float A3mLight_getAttenuationNear(long jarg1, A3mLight jarg1_);
  public final static native float A3mLight_getColourR(long jarg1, A3mLight jarg1_);
  public final static native float A3mLight_getColourG(long jarg1, A3mLight jarg1_);
  public final static native float A3mLight_getColourB(long jarg1, A3mLight jarg1_);
  public final static native float A3mLight_getColourA(long jarg1, A3mLight jarg1_);
  public final static native boolean A3mLight_getIsAttenuated(long jarg1, A3mLight jarg1_);
  public final static native int A3mLight_getLightType(long jarg1, A3mLight jarg1_);
  /**
   * Light setters; colour is written in one four-float call but read back one channel per call.
   */
  public final static native void A3mLight_setAttenuationNear(long jarg1, A3mLight jarg1_, float jarg2);
  public final static native void A3mLight_setAttenuationFar(long jarg1, A3mLight jarg1_, float jarg2);
  public final static native void A3mLight_setIntensity(long jarg1, A3mLight jarg1_, float jarg2);
  public final static native void A3mLight_setColour(long jarg1, A3mLight jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void A3mLight_setIsAttenuated(long jarg1, A3mLight jarg1_, boolean jarg2);
  public final static native float A3mLight_getIntensity(long jarg1, A3mLight jarg1_);
  public final static native void A3mLight_setAmbientLevel(long jarg1, A3mLight jarg1_, float jarg2);
  /**
   * Spot angles are read and written with an int selector, like the camera's field of view, so the
   * same int must be used to read back a value that was set.
   */
  public final static native float A3mLight_getSpotInnerAngle(long jarg1, A3mLight jarg1_, int jarg2);
  public final static native float A3mLight_getSpotOuterAngle(long jarg1, A3mLight jarg1_, int jarg2);
  public final static native void A3mLight_setLightType(long jarg1, A3mLight jarg1_, int jarg2);
  public final static native void A3mLight_setSpotOuterAngle(long jarg1, A3mLight jarg1_, int jarg2, float jarg3);
  public final static native void A3mLight_setSpotInnerAngle(long jarg1, A3mLight jarg1_, int jarg2, float jarg3);
  /**
   * Like the camera's, converts a light handle into its parent type's handle for base-class calls
   * on the same native object.
   */
  public final static native long A3mLight_SWIGUpcast(long jarg1);
  public final static native void delete_A3mLight(long jarg1);
  /**
   * Only the bounding radius and delete are declared for meshes; mesh handles come from
   * A3mSolid_getMesh.
   */
  public final static native float A3mMesh_getBoundingRadius(long jarg1, A3mMesh jarg1_);
  public final static native void delete_A3mMesh(long jarg1);
  /**
   * A model exposes an animation handle and a scene node handle; both are plain numbers returned
   * by the native side.
   */
  public final static native long A3mModel_getAnimation(long jarg1, A3mModel jarg1_);
  public final static native long A3mModel_getSceneNode(long jarg1, A3mModel jarg1_);
  public final static native void delete_A3mModel(long jarg1);
  /**
   * Plane has no methods of its own here beyond upcast and delete, so all its work is done through
   * its parent type's handle.
   */
  public final static native long A3mPlane_SWIGUpcast(long jarg1);
  public final static native void delete_A3mPlane(long jarg1);
  /**
   * Ray position and direction are read per component and written with three floats at once.
   */
  public final static native float A3mRay_getPositionX(long jarg1, A3mRay jarg1_);
  public final static native float A3mRay_getPositionY(long jarg1, A3mRay jarg1_);
  public final static native float A3mRay_getPositionZ(long jarg1, A3mRay jarg1_);
  public final static native void A3mRay_setPosition(long jarg1, A3mRay jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native float A3mRay_getDirectionX(long jarg1, A3mRay jarg1_);
  public final static native float A3mRay_getDirectionY(long jarg1, A3mRay jarg1_);
  public final static native float A3mRay_getDirectionZ(long jarg1, A3mRay jarg1_);
  public final static native void A3mRay_setDirection(long jarg1, A3mRay jarg1_, float jarg2, float jarg3, float jarg4);
  /**
   * Sets a ray from a camera handle plus four floats; the camera must be live for the call.
   */
  public final static native void A3mRay_setToCameraRay(long jarg1, A3mRay jarg1_, long jarg2, A3mCamera jarg2_, float jarg3, float jarg4, float jarg5, float jarg6);
  public final static native void delete_A3mRay(long jarg1);
  /**
   * render and update are on the base block type, so blocks and groups reached through their
   * upcast handles all share them; update takes a float per call.
   */
  public final static native void A3mRenderBlockBase_render(long jarg1, A3mRenderBlockBase jarg1_);
  public final static native void A3mRenderBlockBase_setStereo(long jarg1, A3mRenderBlockBase jarg1_, float jarg2, float jarg3);
  public final static native void A3mRenderBlockBase_update(long jarg1, A3mRenderBlockBase jarg1_, float jarg2);
  public final static native void delete_A3mRenderBlockBase(long jarg1);
  /**
   * Adding and removing blocks passes both handles and wrappers; the group holds block handles
   * natively, so a block deleted while still added leaves the group with a freed object.
   */
  public final static native void A3mRenderBlockGroup_addBlock(long jarg1, A3mRenderBlockGroup jarg1_, long jarg2, A3mRenderBlockBase jarg2_);
  public final static native void A3mRenderBlockGroup_removeBlock(long jarg1, A3mRenderBlockGroup jarg1_, long jarg2, A3mRenderBlockBase jarg2_);
  /**
   * Converts a group handle to the base block handle so render, update and setStereo can be called
   * on it.
   */
  public final static native long A3mRenderBlockGroup_SWIGUpcast(long jarg1);
  public final static native void delete_A3mRenderBlockGroup(long jarg1);
  /**
   * Render block settings: background colour and viewport take four floats each, and the clear
   * flags take booleans.
   */
  public final static native void A3mRenderBlock_setBackgroundColour(long jarg1, A3mRenderBlock jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void A3mRenderBlock_setCamera(long jarg1, A3mRenderBlock jarg1_, long jarg2, A3mCamera jarg2_);
  public final static native void A3mRenderBlock_setColourClear(long jarg1, A3mRenderBlock jarg1_, boolean jarg2);
  public final static native void A3mRenderBlock_setDepthClear(long jarg1, A3mRenderBlock jarg1_, boolean jarg2);
  /**
   * Takes two flag mask handles; both must be live, and the masks remain owned by the caller after
   * the call.
   */
  public final static native void A3mRenderBlock_setRenderFlags(long jarg1, A3mRenderBlock jarg1_, long jarg2, A3mFlagMask jarg2_, long jarg3, A3mFlagMask jarg3_);
  public final static native void A3mRenderBlock_setRenderTarget(long jarg1, A3mRenderBlock jarg1_, long jarg2, A3mRenderTarget jarg2_);
  public final static native void A3mRenderBlock_setViewport(long jarg1, A3mRenderBlock jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  /**
   * Converts a render block handle to the base block handle for render and update.
   */
  public final static native long A3mRenderBlock_SWIGUpcast(long jarg1);
  public final static native void delete_A3mRenderBlock(long jarg1);
  /**
   * The render context has no methods here besides delete; its handle is only passed into the
   * A3mJ3m renderer factories.
   */
  public final static native void delete_A3mRenderContext(long jarg1);
  /**
   * Returns texture handles held by the render target; they refer to textures owned elsewhere on
   * the native side.
   */
  public final static native long A3mRenderTarget_getColourTexture(long jarg1, A3mRenderTarget jarg1_);
  public final static native long A3mRenderTarget_getDepthTexture(long jarg1, A3mRenderTarget jarg1_);
  public final static native void delete_A3mRenderTarget(long jarg1);
  /**
   * setProperty takes a name and either one float or four, so a four-valued property must use the
   * __SWIG_1 form.
   */
  public final static native void A3mRenderer_setProperty__SWIG_0(long jarg1, A3mRenderer jarg1_, String jarg2, float jarg3);
  public final static native void A3mRenderer_setProperty__SWIG_1(long jarg1, A3mRenderer jarg1_, String jarg2, float jarg3, float jarg4, float jarg5, float jarg6);
  public final static native void delete_A3mRenderer(long jarg1);
  /**
   * find looks a node up by name and getChild by int index; getChildCount gives the count for
   * iterating, with valid indices running from 0 to count minus one.
   */
  public final static native long A3mSceneNode_find(long jarg1, A3mSceneNode jarg1_, String jarg2);
  public final static native long A3mSceneNode_getChild(long jarg1, A3mSceneNode jarg1_, int jarg2);
  public final static native int A3mSceneNode_getChildCount(long jarg1, A3mSceneNode jarg1_);
  public final static native String A3mSceneNode_getName(long jarg1, A3mSceneNode jarg1_);
  public final static native long A3mSceneNode_getParent(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getScaleX(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getScaleY(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getScaleZ(long jarg1, A3mSceneNode jarg1_);
  public final static native void A3mSceneNode_setName(long jarg1, A3mSceneNode jarg1_, String jarg2);
  /**
   * setParent takes the new parent's handle and wrapper, with an optional trailing boolean in the
   * __SWIG_0 form.
   */
  public final static native void A3mSceneNode_setParent__SWIG_0(long jarg1, A3mSceneNode jarg1_, long jarg2, A3mSceneNode jarg2_, boolean jarg3);
  public final static native void A3mSceneNode_setParent__SWIG_1(long jarg1, A3mSceneNode jarg1_, long jarg2, A3mSceneNode jarg2_);
  /**
   * Position, rotation and scale are written in one call each, rotation with four floats, and read
   * back one component per call.
   */
  public final static native void A3mSceneNode_setPosition(long jarg1, A3mSceneNode jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native void A3mSceneNode_setRotation(long jarg1, A3mSceneNode jarg1_, float jarg2, float jarg3, float jarg4, float jarg5);
  public final static native void A3mSceneNode_setScale(long jarg1, A3mSceneNode jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native float A3mSceneNode_getPositionX(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getPositionY(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getPositionZ(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getRotationA(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getRotationB(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getRotationC(long jarg1, A3mSceneNode jarg1_);
  public final static native float A3mSceneNode_getRotationD(long jarg1, A3mSceneNode jarg1_);
  /**
   * The single no-argument constructor for scene nodes; A3mJ3m_createSceneNode is another way to
   * obtain one.
   */
  public final static native long new_A3mSceneNode__SWIG_1();
  /**
   * Returns a Java char, a 16-bit value, so the node type code reaches Java as one character.
   */
  public final static native char A3mSceneNode_getNodeType(long jarg1, A3mSceneNode jarg1_);
  /**
   * setFlags writes the bits selected by a flag mask with a boolean value; getFlags and
   * getDerivedFlags return a single boolean for a mask rather than the bits themselves.
   */
  public final static native void A3mSceneNode_setFlags(long jarg1, A3mSceneNode jarg1_, long jarg2, A3mFlagMask jarg2_, boolean jarg3);
  public final static native boolean A3mSceneNode_getFlags(long jarg1, A3mSceneNode jarg1_, long jarg2, A3mFlagMask jarg2_);
  public final static native boolean A3mSceneNode_getDerivedFlags(long jarg1, A3mSceneNode jarg1_, long jarg2, A3mFlagMask jarg2_);
  /**
   * Local and world mirroring are separate boolean reads; the world value can differ from the
   * local one for the same node.
   */
  public final static native boolean A3mSceneNode_getLocalMirrored(long jarg1, A3mSceneNode jarg1_);
  public final static native boolean A3mSceneNode_getWorldMirrored(long jarg1, A3mSceneNode jarg1_);
  /**
   * point overloads take three, six, nine or twelve floats, growing by three each time, so callers
   * pick the form by how many three-float groups they pass.
   */
  public final static native void A3mSceneNode_point__SWIG_0(long jarg1, A3mSceneNode jarg1_, float jarg2, float jarg3, float jarg4);
  public final static native void A3mSceneNode_point__SWIG_1(long jarg1, A3mSceneNode jarg1_, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7);
  public final static native void A3mSceneNode_point__SWIG_2(long jarg1, A3mSceneNode jarg1_, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7, float jarg8, float jarg9, float jarg10);
  public final static native void A3mSceneNode_point__SWIG_3(long jarg1, A3mSceneNode jarg1_, float jarg2, float jarg3, float jarg4, float jarg5, float jarg6, float jarg7, float jarg8, float jarg9, float jarg10, float jarg11, float jarg12, float jarg13);
  /**
   * Frees the scene node; handles returned by find, getChild or getParent are separate numbers for
   * other nodes and are not freed by this call from the Java side.
   */
  public final static native void delete_A3mSceneNode(long jarg1);
  /**
   * Shader programs have only delete here; their handles come from appearance or asset pool
   * lookups.
   */
  public final static native void delete_A3mShaderProgram(long jarg1);
  /**
   * The distance and normal getters take no ray, so any value they report must already be held in
   * the native shape rather than computed from a ray passed in that call.
   */
  public final static native float A3mShape_getRaycastDistance(long jarg1, A3mShape jarg1_);
  public final static native float A3mShape_getRaycastNormalX(long jarg1, A3mShape jarg1_);
  public final static native float A3mShape_getRaycastNormalY(long jarg1, A3mShape jarg1_);
  public final static native float A3mShape_getRaycastNormalZ(long jarg1, A3mShape jarg1_);
  /**
   * setTransform takes a scene node handle and wrapper; raycast takes a ray handle and returns a
   * boolean.
   */
  public final static native void A3mShape_setTransform(long jarg1, A3mShape jarg1_, long jarg2, A3mSceneNode jarg2_);
  public final static native boolean A3mShape_raycast(long jarg1, A3mShape jarg1_, long jarg2, A3mRay jarg2_);
  public final static native void delete_A3mShape(long jarg1);
  /**
   * A solid exposes its appearance and mesh as handles; the upcast below converts it to its parent
   * type's handle.
   */
  public final static native long A3mSolid_getAppearance(long jarg1, A3mSolid jarg1_);
  public final static native long A3mSolid_getMesh(long jarg1, A3mSolid jarg1_);
  public final static native long A3mSolid_SWIGUpcast(long jarg1);
  public final static native void delete_A3mSolid(long jarg1);
  /**
   * Sphere and square have only upcast and delete here, so all other work goes through their
   * parent type's handle.
   */
  public final static native long A3mSphere_SWIGUpcast(long jarg1);
  public final static native void delete_A3mSphere(long jarg1);
  public final static native long A3mSquare_SWIGUpcast(long jarg1);
  public final static native void delete_A3mSquare(long jarg1);
  /**
   * Texture size and memory usage come back as ints; filters and wrap modes are read and written
   * as int codes defined natively.
   */
  public final static native int A3mTexture2D_getWidth(long jarg1, A3mTexture2D jarg1_);
  public final static native int A3mTexture2D_getHeight(long jarg1, A3mTexture2D jarg1_);
  public final static native int A3mTexture2D_getMemoryUsage(long jarg1, A3mTexture2D jarg1_);
  public final static native int A3mTexture2D_getMagFilter(long jarg1, A3mTexture2D jarg1_);
  public final static native int A3mTexture2D_getMinFilter(long jarg1, A3mTexture2D jarg1_);
  public final static native int A3mTexture2D_getHorizontalWrap(long jarg1, A3mTexture2D jarg1_);
  public final static native int A3mTexture2D_getVerticalWrap(long jarg1, A3mTexture2D jarg1_);
  public final static native void A3mTexture2D_setMagFilter(long jarg1, A3mTexture2D jarg1_, int jarg2);
  public final static native void A3mTexture2D_setMinFilter(long jarg1, A3mTexture2D jarg1_, int jarg2);
  public final static native void A3mTexture2D_setHorizontalWrap(long jarg1, A3mTexture2D jarg1_, int jarg2);
  public final static native void A3mTexture2D_setVerticalWrap(long jarg1, A3mTexture2D jarg1_, int jarg2);
  /**
   * Returns the OpenGL texture id as an int, letting Java code use the texture directly with
   * OpenGL calls on the same context.
   */
  public final static native int A3mTexture2D_getOpenGlTextureId(long jarg1, A3mTexture2D jarg1_);
  /**
   * Frees the 2D texture; any appearance or render target that still refers to it keeps the handle
   * natively.
   */
  public final static native void delete_A3mTexture2D(long jarg1);
  /**
   * Frees a cube texture, the counterpart to handles from getTextureCube on appearances and asset
   * pools.
   */
  public final static native void delete_A3mTextureCube(long jarg1);

}
