/*
 * Wraps a native appearance object behind the Appearance interface. It keeps the object's address
 * in a long and sends every getter and setter to a matching static A3mJni call, passing that
 * address and the wrapper itself. The public constructor creates and owns a new native object,
 * while the protected one adopts an existing address with an ownership flag chosen by the caller.
 * Ownership matters only in delete, which the finalizer also runs: it releases an owned object
 * once, then zeroes the address. Texture and shader getters turn returned addresses into new
 * wrapper objects, and the matching setters turn wrapper arguments back into addresses through
 * each wrapper class's getCPtr.
 */
package com.mediatek.ja3m;

import com.mediatek.j3m.Appearance;
import com.mediatek.j3m.ShaderProgram;
import com.mediatek.j3m.Texture2D;
import com.mediatek.j3m.TextureCube;

/**
 * Properties come in two groups. Fixed render state (blend, colour mask, culling, depth, stencil,
 * scissor, line width, winding) has its own accessors. Named values are addressed by a String key,
 * sometimes with an int index, and each type has its own get and set pair.
 */
public class A3mAppearance implements Appearance {
  /**
   * Native address of the wrapped object; 0 means there is none, either because construction
   * passed 0 or because delete has run. Other wrappers read it only through getCPtr.
   */
  private long swigCPtr;
  /**
   * True when delete must release the native object. It is cleared before the release call, so
   * ownership is given up at most once.
   */
  protected boolean swigCMemOwn;
  
  /**
   * Adopts an existing native address without allocating anything; cMemoryOwn decides whether this
   * wrapper's delete frees the object. The public constructor calls this with true.
   */
  protected A3mAppearance(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Static so that a null wrapper maps to address 0 instead of throwing NullPointerException.
   * Setters rely on this pattern: for example, setShaderProgram(null) sends 0 to the native call.
   */
  protected static long getCPtr(A3mAppearance obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
  
  /**
   * Runs delete when the collector reclaims the wrapper, so an owned native object that was never
   * deleted explicitly is still released. An earlier explicit delete zeroed the address, so this
   * call then does nothing.
   */
  @Override
  protected void finalize() {
    delete();
  }
  
  /**
   * Synchronized so that explicit calls and the finalizer thread see a consistent address and
   * flag. Trace for an owned nonzero address: the flag becomes false, the native delete runs on
   * that address, and the address becomes 0. A second call finds 0 and returns. An unowned wrapper
   * only drops its address and frees nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag before the native call means that, even if the release fails, this
        // wrapper never tries to release the same object again.
        swigCMemOwn = false;
        A3mJni.delete_A3mAppearance(swigCPtr);
      }
      // Zeroed whether or not the object was owned, so every later accessor on this wrapper passes
      // 0 to the native layer.
      swigCPtr = 0;
    }
  }
  
  /**
   * Allocates a fresh native object and takes ownership of it, so delete or finalize will release
   * it.
   */
  public A3mAppearance() {
    this(A3mJni.new_A3mAppearance(), true);
  }
  
  /**
   * Each forwarding call passes the raw address together with this. Holding this as an argument
   * keeps the wrapper reachable during the native call, so finalize cannot release the object
   * partway through.
   */
  @Override
  public float getBlendColourA() {
    return A3mJni.A3mAppearance_getBlendColourA(swigCPtr, this);
  }
  @Override
  public float getBlendColourB() {
    return A3mJni.A3mAppearance_getBlendColourB(swigCPtr, this);
  }
  @Override
  public float getBlendColourG() {
    return A3mJni.A3mAppearance_getBlendColourG(swigCPtr, this);
  }
  @Override
  public float getBlendColourR() {
    return A3mJni.A3mAppearance_getBlendColourR(swigCPtr, this);
  }
  /**
   * Blend factors and functions cross the boundary as plain ints. Their meaning and valid range
   * are defined on the native side and are not checked in Java.
   */
  @Override
  public int getBlendFactorDstAlpha() {
    return A3mJni.A3mAppearance_getBlendFactorDstAlpha(swigCPtr, this);
  }
  @Override
  public int getBlendFactorDstRgb() {
    return A3mJni.A3mAppearance_getBlendFactorDstRgb(swigCPtr, this);
  }
  @Override
  public int getBlendFactorSrcAlpha() {
    return A3mJni.A3mAppearance_getBlendFactorSrcAlpha(swigCPtr, this);
  }
  @Override
  public int getBlendFactorSrcRgb() {
    return A3mJni.A3mAppearance_getBlendFactorSrcRgb(swigCPtr, this);
  }
  @Override
  public int getBlendFunctionAlpha() {
    return A3mJni.A3mAppearance_getBlendFunctionAlpha(swigCPtr, this);
  }
  @Override
  public int getBlendFunctionRgb() {
    return A3mJni.A3mAppearance_getBlendFunctionRgb(swigCPtr, this);
  }
  /**
   * The key-only overload calls a different native entry from the indexed overload below, so a
   * change to one form needs a matching look at the other. The same split applies to every keyed
   * getter and setter in this class.
   */
  @Override
  public boolean getBoolean(String key) {
    return A3mJni.A3mAppearance_getBoolean__SWIG_1(swigCPtr, this, key);
  }
  /**
   * The index selects an element of the keyed property. No bounds check happens in Java; any range
   * handling is left to the native call.
   */
  @Override
  public boolean getBoolean(String key, int index) {
    return A3mJni.A3mAppearance_getBoolean__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public boolean getColourMaskA() {
    return A3mJni.A3mAppearance_getColourMaskA(swigCPtr, this);
  }
  @Override
  public boolean getColourMaskB() {
    return A3mJni.A3mAppearance_getColourMaskB(swigCPtr, this);
  }
  @Override
  public boolean getColourMaskG() {
    return A3mJni.A3mAppearance_getColourMaskG(swigCPtr, this);
  }
  @Override
  public boolean getColourMaskR() {
    return A3mJni.A3mAppearance_getColourMaskR(swigCPtr, this);
  }
  /**
   * Culling mode, depth function and winding order are ints, like the blend values, and are
   * forwarded without any translation.
   */
  @Override
  public int getCullingMode() {
    return A3mJni.A3mAppearance_getCullingMode(swigCPtr, this);
  }
  @Override
  public float getDepthOffsetFactor() {
    return A3mJni.A3mAppearance_getDepthOffsetFactor(swigCPtr, this);
  }
  @Override
  public float getDepthOffsetUnits() {
    return A3mJni.A3mAppearance_getDepthOffsetUnits(swigCPtr, this);
  }
  @Override
  public int getDepthTestFunction() {
    return A3mJni.A3mAppearance_getDepthTestFunction(swigCPtr, this);
  }
  @Override
  public float getFloat(String key) {
    return A3mJni.A3mAppearance_getFloat__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getFloat(String key, int index) {
    return A3mJni.A3mAppearance_getFloat__SWIG_0(swigCPtr, this, key, index);
  }
  /**
   * Reads only the forced flag that setForceOpaque stores. isOpaque, further down, has its own
   * native entry, and this wrapper does not combine the two.
   */
  @Override
  public boolean getForceOpaque() {
    return A3mJni.A3mAppearance_getForceOpaque(swigCPtr, this);
  }
  @Override
  public int getInt(String key) {
    return A3mJni.A3mAppearance_getInt__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getInt(String key, int index) {
    return A3mJni.A3mAppearance_getInt__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getLineWidth() {
    return A3mJni.A3mAppearance_getLineWidth(swigCPtr, this);
  }
  @Override
  public String getName() {
    return A3mJni.A3mAppearance_getName(swigCPtr, this);
  }
  @Override
  public int getScissorBoxBottom() {
    return A3mJni.A3mAppearance_getScissorBoxBottom(swigCPtr, this);
  }
  @Override
  public int getScissorBoxHeight() {
    return A3mJni.A3mAppearance_getScissorBoxHeight(swigCPtr, this);
  }
  @Override
  public int getScissorBoxLeft() {
    return A3mJni.A3mAppearance_getScissorBoxLeft(swigCPtr, this);
  }
  @Override
  public int getScissorBoxWidth() {
    return A3mJni.A3mAppearance_getScissorBoxWidth(swigCPtr, this);
  }
  /**
   * Returns null when the native side reports address 0; otherwise it returns a new
   * A3mShaderProgram created with the owning flag true. Each call builds a separate wrapper, so
   * two results compared with == are never the same object, even for one native program.
   */
  @Override
  public ShaderProgram getShaderProgram() {
    long cPtr = A3mJni.A3mAppearance_getShaderProgram(swigCPtr, this);
    return (cPtr == 0) ? null : new A3mShaderProgram(cPtr, true);
  }
  /**
   * face selects which side's stencil state is read. The same face argument is what
   * setStencilFunction, setStencilMask and setStencilOperations take, so each side is read and
   * written independently.
   */
  @Override
  public int getStencilFail(int face) {
    return A3mJni.A3mAppearance_getStencilFail(swigCPtr, this, face);
  }
  @Override
  public int getStencilFunction(int face) {
    return A3mJni.A3mAppearance_getStencilFunction(swigCPtr, this, face);
  }
  @Override
  public int getStencilMask(int face) {
    return A3mJni.A3mAppearance_getStencilMask(swigCPtr, this, face);
  }
  @Override
  public int getStencilPassDepthFail(int face) {
    return A3mJni.A3mAppearance_getStencilPassDepthFail(swigCPtr, this, face);
  }
  @Override
  public int getStencilPassDepthPass(int face) {
    return A3mJni.A3mAppearance_getStencilPassDepthPass(swigCPtr, this, face);
  }
  @Override
  public int getStencilReference(int face) {
    // Reference and reference mask come back as separate getters, although setStencilFunction sets
    // function, reference and mask in one call.
    return A3mJni.A3mAppearance_getStencilReference(swigCPtr, this, face);
  }
  @Override
  public int getStencilReferenceMask(int face) {
    return A3mJni.A3mAppearance_getStencilReferenceMask(swigCPtr, this, face);
  }
  /**
   * Same wrapping rule as getShaderProgram: 0 becomes null, and any other address becomes a fresh
   * A3mTexture2D with the owning flag set.
   */
  @Override
  public Texture2D getTexture2D(String key) {
    long cPtr = A3mJni.A3mAppearance_getTexture2D__SWIG_1(swigCPtr, this, key);
    return (cPtr == 0) ? null : new A3mTexture2D(cPtr, true);
  }
  @Override
  public Texture2D getTexture2D(String key, int index) {
    long cPtr = A3mJni.A3mAppearance_getTexture2D__SWIG_0(swigCPtr, this, key, index);
    return (cPtr == 0) ? null : new A3mTexture2D(cPtr, true);
  }
  /**
   * Cube textures follow the same rule and produce A3mTextureCube wrappers. A key holding a 2D
   * texture is looked up through a different native entry than a cube texture.
   */
  @Override
  public TextureCube getTextureCube(String key) {
    long cPtr = A3mJni.A3mAppearance_getTextureCube__SWIG_1(swigCPtr, this, key);
    return (cPtr == 0) ? null : new A3mTextureCube(cPtr, true);
  }
  @Override
  public TextureCube getTextureCube(String key, int index) {
    long cPtr = A3mJni.A3mAppearance_getTextureCube__SWIG_0(swigCPtr, this, key, index);
    return (cPtr == 0) ? null : new A3mTextureCube(cPtr, true);
  }
  /**
   * Keyed vectors are read one component per call. A full 4-component vector therefore takes four
   * native calls, each repeating the key lookup.
   */
  @Override
  public boolean getVector2bX(String key) {
    return A3mJni.A3mAppearance_getVector2bX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector2bX(String key, int index) {
    return A3mJni.A3mAppearance_getVector2bX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public boolean getVector2bY(String key) {
    return A3mJni.A3mAppearance_getVector2bY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector2bY(String key, int index) {
    return A3mJni.A3mAppearance_getVector2bY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector2fX(String key) {
    return A3mJni.A3mAppearance_getVector2fX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector2fX(String key, int index) {
    return A3mJni.A3mAppearance_getVector2fX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector2fY(String key) {
    return A3mJni.A3mAppearance_getVector2fY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector2fY(String key, int index) {
    return A3mJni.A3mAppearance_getVector2fY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector2iX(String key) {
    return A3mJni.A3mAppearance_getVector2iX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector2iX(String key, int index) {
    return A3mJni.A3mAppearance_getVector2iX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector2iY(String key) {
    return A3mJni.A3mAppearance_getVector2iY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector2iY(String key, int index) {
    return A3mJni.A3mAppearance_getVector2iY__SWIG_0(swigCPtr, this, key, index);
  }
  /**
   * Three-component vectors add a Z reader. The index overloads keep the same key-then-index
   * argument order as the scalar getters.
   */
  @Override
  public boolean getVector3bX(String key) {
    return A3mJni.A3mAppearance_getVector3bX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector3bX(String key, int index) {
    return A3mJni.A3mAppearance_getVector3bX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public boolean getVector3bY(String key) {
    return A3mJni.A3mAppearance_getVector3bY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector3bY(String key, int index) {
    return A3mJni.A3mAppearance_getVector3bY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public boolean getVector3bZ(String key) {
    return A3mJni.A3mAppearance_getVector3bZ__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector3bZ(String key, int index) {
    return A3mJni.A3mAppearance_getVector3bZ__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector3fX(String key) {
    return A3mJni.A3mAppearance_getVector3fX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector3fX(String key, int index) {
    return A3mJni.A3mAppearance_getVector3fX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector3fY(String key) {
    return A3mJni.A3mAppearance_getVector3fY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector3fY(String key, int index) {
    return A3mJni.A3mAppearance_getVector3fY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector3fZ(String key) {
    return A3mJni.A3mAppearance_getVector3fZ__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector3fZ(String key, int index) {
    return A3mJni.A3mAppearance_getVector3fZ__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector3iX(String key) {
    return A3mJni.A3mAppearance_getVector3iX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector3iX(String key, int index) {
    return A3mJni.A3mAppearance_getVector3iX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector3iY(String key) {
    return A3mJni.A3mAppearance_getVector3iY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector3iY(String key, int index) {
    return A3mJni.A3mAppearance_getVector3iY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector3iZ(String key) {
    return A3mJni.A3mAppearance_getVector3iZ__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector3iZ(String key, int index) {
    return A3mJni.A3mAppearance_getVector3iZ__SWIG_0(swigCPtr, this, key, index);
  }
  /**
   * Four-component readers add W. These getters are declared W first, yet they still read
   * individual components of the same keyed vector.
   */
  @Override
  public boolean getVector4bW(String key) {
    return A3mJni.A3mAppearance_getVector4bW__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector4bW(String key, int index) {
    return A3mJni.A3mAppearance_getVector4bW__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public boolean getVector4bX(String key) {
    return A3mJni.A3mAppearance_getVector4bX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector4bX(String key, int index) {
    return A3mJni.A3mAppearance_getVector4bX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public boolean getVector4bY(String key) {
    return A3mJni.A3mAppearance_getVector4bY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector4bY(String key, int index) {
    return A3mJni.A3mAppearance_getVector4bY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public boolean getVector4bZ(String key) {
    return A3mJni.A3mAppearance_getVector4bZ__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public boolean getVector4bZ(String key, int index) {
    return A3mJni.A3mAppearance_getVector4bZ__SWIG_0(swigCPtr, this, key, index);
  }
  /**
   * Float vector components come back as float; the boolean and int families mirror this pattern
   * with their own native entries.
   */
  @Override
  public float getVector4fW(String key) {
    return A3mJni.A3mAppearance_getVector4fW__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector4fW(String key, int index) {
    return A3mJni.A3mAppearance_getVector4fW__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector4fX(String key) {
    return A3mJni.A3mAppearance_getVector4fX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector4fX(String key, int index) {
    return A3mJni.A3mAppearance_getVector4fX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector4fY(String key) {
    return A3mJni.A3mAppearance_getVector4fY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector4fY(String key, int index) {
    return A3mJni.A3mAppearance_getVector4fY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public float getVector4fZ(String key) {
    return A3mJni.A3mAppearance_getVector4fZ__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public float getVector4fZ(String key, int index) {
    return A3mJni.A3mAppearance_getVector4fZ__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector4iW(String key) {
    return A3mJni.A3mAppearance_getVector4iW__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector4iW(String key, int index) {
    return A3mJni.A3mAppearance_getVector4iW__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector4iX(String key) {
    return A3mJni.A3mAppearance_getVector4iX__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector4iX(String key, int index) {
    return A3mJni.A3mAppearance_getVector4iX__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector4iY(String key) {
    return A3mJni.A3mAppearance_getVector4iY__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector4iY(String key, int index) {
    return A3mJni.A3mAppearance_getVector4iY__SWIG_0(swigCPtr, this, key, index);
  }
  @Override
  public int getVector4iZ(String key) {
    return A3mJni.A3mAppearance_getVector4iZ__SWIG_1(swigCPtr, this, key);
  }
  @Override
  public int getVector4iZ(String key, int index) {
    return A3mJni.A3mAppearance_getVector4iZ__SWIG_0(swigCPtr, this, key, index);
  }
  /**
   * Returns the int winding order last passed to setWindingOrder, as stored on the native side.
   */
  @Override
  public int getWindingOrder() {
    return A3mJni.A3mAppearance_getWindingOrder(swigCPtr, this);
  }
  @Override
  public boolean isDepthTestEnabled() {
    return A3mJni.A3mAppearance_isDepthTestEnabled(swigCPtr, this);
  }
  @Override
  public boolean isDepthWriteEnabled() {
    return A3mJni.A3mAppearance_isDepthWriteEnabled(swigCPtr, this);
  }
  /**
   * Has its own native entry, separate from getForceOpaque, so the two can report different
   * values.
   */
  @Override
  public boolean isOpaque() {
    return A3mJni.A3mAppearance_isOpaque(swigCPtr, this);
  }
  @Override
  public boolean isScissorTestEnabled() {
    return A3mJni.A3mAppearance_isScissorTestEnabled(swigCPtr, this);
  }
  /**
   * Lets callers test for a key before using the typed getters. What those getters return for an
   * absent key is decided natively.
   */
  @Override
  public boolean propertyExists(String key) {
    return A3mJni.A3mAppearance_propertyExists(swigCPtr, this, key);
  }
  /**
   * Sets all four blend colour channels in one native call, while the getters above read each
   * channel separately.
   */
  @Override
  public void setBlendColour(float r, float g, float b, float a) {
    A3mJni.A3mAppearance_setBlendColour(swigCPtr, this, r, g, b, a);
  }
  /**
   * The two-argument form supplies a single source and destination pair. The four-argument
   * overload below sets the RGB and alpha factors apart, matching the four separate factor
   * getters.
   */
  @Override
  public void setBlendFactors(int src, int dst) {
    A3mJni.A3mAppearance_setBlendFactors__SWIG_0(swigCPtr, this, src, dst);
  }
  @Override
  public void setBlendFactors(int srcRgb, int dstRgb, int srcAlpha, int dstAlpha) {
    A3mJni.A3mAppearance_setBlendFactors__SWIG_1(swigCPtr, this, srcRgb, dstRgb, srcAlpha, dstAlpha);
  }
  /**
   * RGB and alpha blend functions are set together here but read back through getBlendFunctionRgb
   * and getBlendFunctionAlpha.
   */
  @Override
  public void setBlendFunctions(int rgb, int alpha) {
    A3mJni.A3mAppearance_setBlendFunctions(swigCPtr, this, rgb, alpha);
  }
  /**
   * Key-only and indexed setters reach separate native entries, mirroring the getters. The indexed
   * form takes the value before the index.
   */
  @Override
  public void setBoolean(String key, boolean parameter) {
    A3mJni.A3mAppearance_setBoolean__SWIG_1(swigCPtr, this, key, parameter);
  }
  @Override
  public void setBoolean(String key, boolean parameter, int index) {
    A3mJni.A3mAppearance_setBoolean__SWIG_0(swigCPtr, this, key, parameter, index);
  }
  /**
   * All four mask channels are written together; the getters read them one by one.
   */
  @Override
  public void setColourMask(boolean r, boolean g, boolean b, boolean a) {
    A3mJni.A3mAppearance_setColourMask(swigCPtr, this, r, g, b, a);
  }
  @Override
  public void setCullingMode(int cullMode) {
    A3mJni.A3mAppearance_setCullingMode(swigCPtr, this, cullMode);
  }
  @Override
  public void setDepthOffsetFactor(float offsetFactor) {
    A3mJni.A3mAppearance_setDepthOffsetFactor(swigCPtr, this, offsetFactor);
  }
  @Override
  public void setDepthOffsetUnits(float offsetUnits) {
    A3mJni.A3mAppearance_setDepthOffsetUnits(swigCPtr, this, offsetUnits);
  }
  @Override
  public void setDepthTestEnabled(boolean enabled) {
    A3mJni.A3mAppearance_setDepthTestEnabled(swigCPtr, this, enabled);
  }
  @Override
  public void setDepthTestFunction(int depthFunction) {
    A3mJni.A3mAppearance_setDepthTestFunction(swigCPtr, this, depthFunction);
  }
  @Override
  public void setDepthWriteEnabled(boolean enabled) {
    A3mJni.A3mAppearance_setDepthWriteEnabled(swigCPtr, this, enabled);
  }
  @Override
  public void setFloat(String key, float parameter) {
    A3mJni.A3mAppearance_setFloat__SWIG_1(swigCPtr, this, key, parameter);
  }
  @Override
  public void setFloat(String key, float parameter, int index) {
    A3mJni.A3mAppearance_setFloat__SWIG_0(swigCPtr, this, key, parameter, index);
  }
  @Override
  public void setForceOpaque(boolean enabled) {
    A3mJni.A3mAppearance_setForceOpaque(swigCPtr, this, enabled);
  }
  @Override
  public void setInt(String key, int parameter) {
    A3mJni.A3mAppearance_setInt__SWIG_1(swigCPtr, this, key, parameter);
  }
  @Override
  public void setInt(String key, int parameter, int index) {
    A3mJni.A3mAppearance_setInt__SWIG_0(swigCPtr, this, key, parameter, index);
  }
  @Override
  public void setLineWidth(float width) {
    A3mJni.A3mAppearance_setLineWidth(swigCPtr, this, width);
  }
  /**
   * The array is handed to the native call as it is. Its length and contents are not checked in
   * Java.
   */
  @Override
  public void setMatrix4f(String key, float[] matrix) {
    A3mJni.A3mAppearance_setMatrix4f__SWIG_1(swigCPtr, this, key, matrix);
  }
  @Override
  public void setMatrix4f(String key, float[] matrix, int index) {
    A3mJni.A3mAppearance_setMatrix4f__SWIG_0(swigCPtr, this, key, matrix, index);
  }
  @Override
  public void setName(String name) {
    A3mJni.A3mAppearance_setName(swigCPtr, this, name);
  }
  /**
   * The box is given as left, bottom, width and height, the same four values the scissor getters
   * return one at a time. Enabling the test is a separate call, setScissorTestEnabled.
   */
  @Override
  public void setScissorBox(int left, int bottom, int width, int height) {
    A3mJni.A3mAppearance_setScissorBox(swigCPtr, this, left, bottom, width, height);
  }
  @Override
  public void setScissorTestEnabled(boolean enabled) {
    A3mJni.A3mAppearance_setScissorTestEnabled(swigCPtr, this, enabled);
  }
  /**
   * The cast means the argument must be an A3mShaderProgram or null. Any other ShaderProgram
   * implementation throws ClassCastException here, before native code runs. A null argument passes
   * through getCPtr as address 0.
   */
  @Override
  public void setShaderProgram(ShaderProgram shaderProgram) {
    A3mJni.A3mAppearance_setShaderProgram(swigCPtr, this, A3mShaderProgram.getCPtr((A3mShaderProgram)shaderProgram), (A3mShaderProgram)shaderProgram);
  }
  /**
   * Sets function, reference and mask for one face in a single call.
   */
  @Override
  public void setStencilFunction(int face, int function, int reference, int mask) {
    A3mJni.A3mAppearance_setStencilFunction(swigCPtr, this, face, function, reference, mask);
  }
  @Override
  public void setStencilMask(int face, int mask) {
    A3mJni.A3mAppearance_setStencilMask(swigCPtr, this, face, mask);
  }
  /**
   * The three operations are given in fail, depth-fail and depth-pass order, matching
   * getStencilFail, getStencilPassDepthFail and getStencilPassDepthPass.
   */
  @Override
  public void setStencilOperations(int face, int fail, int passDepthFail, int passDepthPass) {
    A3mJni.A3mAppearance_setStencilOperations(swigCPtr, this, face, fail, passDepthFail, passDepthPass);
  }
  /**
   * Texture setters use the same cast as setShaderProgram. Only A3mTexture2D or null is accepted,
   * and null reaches the native call as address 0.
   */
  @Override
  public void setTexture2D(String key, Texture2D texture) {
    A3mJni.A3mAppearance_setTexture2D__SWIG_1(swigCPtr, this, key, A3mTexture2D.getCPtr((A3mTexture2D)texture), (A3mTexture2D)texture);
  }
  @Override
  public void setTexture2D(String key, Texture2D texture, int index) {
    A3mJni.A3mAppearance_setTexture2D__SWIG_0(swigCPtr, this, key, A3mTexture2D.getCPtr((A3mTexture2D)texture), (A3mTexture2D)texture, index);
  }
  /**
   * The cube variant casts to A3mTextureCube, so passing a 2D texture here fails with
   * ClassCastException.
   */
  @Override
  public void setTextureCube(String key, TextureCube texture) {
    A3mJni.A3mAppearance_setTextureCube__SWIG_1(swigCPtr, this, key, A3mTextureCube.getCPtr((A3mTextureCube)texture), (A3mTextureCube)texture);
  }
  @Override
  public void setTextureCube(String key, TextureCube texture, int index) {
    A3mJni.A3mAppearance_setTextureCube__SWIG_0(swigCPtr, this, key, A3mTextureCube.getCPtr((A3mTextureCube)texture), (A3mTextureCube)texture, index);
  }
  /**
   * Vector setters take every component in one call, unlike the per-component getters. The indexed
   * overloads append the index after the last component.
   */
  @Override
  public void setVector2b(String key, boolean parameter0, boolean parameter1) {
    A3mJni.A3mAppearance_setVector2b__SWIG_1(swigCPtr, this, key, parameter0, parameter1);
  }
  @Override
  public void setVector2b(String key, boolean parameter0, boolean parameter1, int index) {
    A3mJni.A3mAppearance_setVector2b__SWIG_0(swigCPtr, this, key, parameter0, parameter1, index);
  }
  @Override
  public void setVector2f(String key, float parameter0, float parameter1) {
    A3mJni.A3mAppearance_setVector2f__SWIG_1(swigCPtr, this, key, parameter0, parameter1);
  }
  @Override
  public void setVector2f(String key, float parameter0, float parameter1, int index) {
    A3mJni.A3mAppearance_setVector2f__SWIG_0(swigCPtr, this, key, parameter0, parameter1, index);
  }
  @Override
  public void setVector2i(String key, int parameter0, int parameter1) {
    A3mJni.A3mAppearance_setVector2i__SWIG_1(swigCPtr, this, key, parameter0, parameter1);
  }
  @Override
  public void setVector2i(String key, int parameter0, int parameter1, int index) {
    A3mJni.A3mAppearance_setVector2i__SWIG_0(swigCPtr, this, key, parameter0, parameter1, index);
  }
  @Override
  public void setVector3b(String key, boolean parameter0, boolean parameter1, boolean parameter2) {
    A3mJni.A3mAppearance_setVector3b__SWIG_1(swigCPtr, this, key, parameter0, parameter1, parameter2);
  }
  @Override
  public void setVector3b(String key, boolean parameter0, boolean parameter1, boolean parameter2, int index) {
    A3mJni.A3mAppearance_setVector3b__SWIG_0(swigCPtr, this, key, parameter0, parameter1, parameter2, index);
  }
  /**
   * Float vectors are forwarded unchanged; no normalisation or range check happens in Java.
   */
  @Override
  public void setVector3f(String key, float parameter0, float parameter1, float parameter2) {
    A3mJni.A3mAppearance_setVector3f__SWIG_1(swigCPtr, this, key, parameter0, parameter1, parameter2);
  }
  @Override
  public void setVector3f(String key, float parameter0, float parameter1, float parameter2, int index) {
    A3mJni.A3mAppearance_setVector3f__SWIG_0(swigCPtr, this, key, parameter0, parameter1, parameter2, index);
  }
  @Override
  public void setVector3i(String key, int parameter0, int parameter1, int parameter2) {
    A3mJni.A3mAppearance_setVector3i__SWIG_1(swigCPtr, this, key, parameter0, parameter1, parameter2);
  }
  @Override
  public void setVector3i(String key, int parameter0, int parameter1, int parameter2, int index) {
    A3mJni.A3mAppearance_setVector3i__SWIG_0(swigCPtr, this, key, parameter0, parameter1, parameter2, index);
  }
  @Override
  public void setVector4b(String key, boolean parameter0, boolean parameter1, boolean parameter2, boolean parameter3) {
    A3mJni.A3mAppearance_setVector4b__SWIG_1(swigCPtr, this, key, parameter0, parameter1, parameter2, parameter3);
  }
  @Override
  public void setVector4b(String key, boolean parameter0, boolean parameter1, boolean parameter2, boolean parameter3, int index) {
    A3mJni.A3mAppearance_setVector4b__SWIG_0(swigCPtr, this, key, parameter0, parameter1, parameter2, parameter3, index);
  }
  @Override
  public void setVector4f(String key, float parameter0, float parameter1, float parameter2, float parameter3) {
    A3mJni.A3mAppearance_setVector4f__SWIG_1(swigCPtr, this, key, parameter0, parameter1, parameter2, parameter3);
  }
  @Override
  public void setVector4f(String key, float parameter0, float parameter1, float parameter2, float parameter3, int index) {
    A3mJni.A3mAppearance_setVector4f__SWIG_0(swigCPtr, this, key, parameter0, parameter1, parameter2, parameter3, index);
  }
  /**
   * The int vector setters follow the same order: key, then components, then an optional index.
   */
  @Override
  public void setVector4i(String key, int parameter0, int parameter1, int parameter2, int parameter3) {
    A3mJni.A3mAppearance_setVector4i__SWIG_1(swigCPtr, this, key, parameter0, parameter1, parameter2, parameter3);
  }
  @Override
  public void setVector4i(String key, int parameter0, int parameter1, int parameter2, int parameter3, int index) {
    A3mJni.A3mAppearance_setVector4i__SWIG_0(swigCPtr, this, key, parameter0, parameter1, parameter2, parameter3, index);
  }
  /**
   * Takes the same int code that getWindingOrder returns.
   */
  @Override
  public void setWindingOrder(int order) {
    A3mJni.A3mAppearance_setWindingOrder(swigCPtr, this, order);
  }
  
}
