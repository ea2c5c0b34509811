package com.obtatec.featureoption;

/**
 * Constant fields are inlined into callers, so changing one needs a full rebuild.
 */
public final class FeatureOption {
	
	/** 
	 * Whether the APK contains its JNI libraries.
	 */
	public static final boolean GN_APK_HAS_JNI_LIBRARIES = true;
	
	public FeatureOption() {
	}
}
