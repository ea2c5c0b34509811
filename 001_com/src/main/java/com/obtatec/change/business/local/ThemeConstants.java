/*
 * Holds build-mode flags fixed to release settings and the OUT_SYSTEM_SUFFIX string.
 */
package com.obtatec.change.business.local;

/**
 * 主题应用过程中，在APK中使用的常量
 */
public class ThemeConstants {
	public static final boolean TEST_MODE = false;
	public static final boolean DEBUG_ENABLED = false;
	public static final boolean IS_RELEASE = true;
	
	public static final String OUT_SYSTEM_SUFFIX = ".outsystem";
}
