package com.obtatec.featureoption;

/**
 * Constant fields are inlined into callers, so changing one needs a full rebuild.
 */
public final class FeatureOption {
	
	/** 
	 * Whether the APK contains its JNI libraries.
	 */
	public static final boolean GN_APK_HAS_JNI_LIBRARIES = true;
	
	/**
	 * Whether a long-pressed home-screen item animates as its drag starts.
	 */
	public static boolean isDragAnimationEnabled() {
		return true;
	}

	public FeatureOption() {
	}
}
