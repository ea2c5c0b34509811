/*
 * Holds product-wide feature switches, most of them read from system properties when the class is
 * first loaded. Because they are static finals, a property change has no effect until the process
 * restarts. Each flag compares the property with a fixed string, and where a default is passed,
 * that default decides the flag when the property is unset.
 */
package com.android.launcher2;

import android.os.SystemProperties;

public class ProductConfig {
    public static final String LIMIT_WIDGET_CLASSNAME = "com.android.gionee.clean.widget.CleanAppWidgetProvider";
    /**
     * Paired with LIMIT_WIDGET_CLASSNAME as the allowed count for that single limited widget.
     */
    public static final int LIMIT_WIDGET_COUNT_2 = 2; // 限制一个widget时，widget上限数量

	// 是否要支持V3.x 主题
	public static final boolean IS_SUPPORT_V3_THEME = true;

	/**
	 * The default "yes" makes this true on builds that never set the property.
	 */
	public static final boolean GN_THEME_PROP = SystemProperties.get("ro.gn.theme.prop", "yes").equals("yes");    // yes：是V3以上

	/**
	 * The default "0" leaves it false unless the property is exactly "1".
	 */
	public static final boolean GN_THEME_STYLE_LIGHT = SystemProperties.get("ro.gn.theme.style", "0").equals("1"); //0:黑，1:白

	/**
	 * No default is passed, so the flag is true only when the property is set to exactly "yes".
	 */
	public static final boolean GN_GUESTMODE_SUPPORT = SystemProperties.get("ro.gn.guestmode.support").equals("yes");

	// true when gionee's super wallpaper is not supported
	public static final boolean GN_NO_SUPERWALLPAPER_SUPPORT = SystemProperties.get("ro.gn.superwallerpaper.support").equals("no");

	// 是否默认主题的详情栏中包含游巨的授权
	public static final boolean YOUJU_SUPPORT = SystemProperties.get("ro.gn.launcher.youju.support", "yes").equals("yes");

	// 是否启用壁纸轮换
	public static final boolean WALLPAPER_ROLL_SUPPORT = SystemProperties.get("ro.gn.wallpaperroll.support", "yes")
			.equals("yes");

	/**
	 * Also true when the property is unset, since the default equals the compared brand string.
	 */
	public static final boolean IS_GIONEE_ROM = SystemProperties.get("ro.product.brand", "GiONEE").equals("GiONEE");
	/**
	 * Declared after IS_GIONEE_ROM, so static initialization has already computed the value it
	 * negates.
	 */
	public static final boolean IS_NOT_GIONEE_ROM = !IS_GIONEE_ROM;

	public static final String MINU_VERSION = SystemProperties.get("ro.miui.ui.version.name");
	public static final boolean BLACK_LIGHT_THEME_SUPPORT = false;

	public static final boolean IS_SUPPORT_GESTURE = SystemProperties.get("ro.gn.distancegesture.support", "yes")
			.equals("yes");

	/**
	 * Calling equals on the literal keeps the comparison off the property value; only an exact
	 * match sets the flag.
	 */
	public static final boolean IS_TELECOM_PROJECT = ("ctcc").equals(SystemProperties.get("ro.gn.custom.operators", ""));
	public static final boolean IS_ENABLE_PLUGIN = true; // 是否启用第三方apk plugin
}
