/*
 * Holds launcher feature switches: a few compile-time constants and flags read from system
 * properties. Every property read runs once when the class initializes, so a property changed
 * later takes effect only in a new process.
 */
package com.android.launcher2;

import android.os.SystemProperties;

public class LauncherConfig {
	public static final boolean FEATURE_ENABLED_B = true;
	public static final boolean FEATURE_ENABLED_A = true;
	public static final boolean FEATURE_DISABLED_A = false;
    public static final String CLEAN_WIDGET_PROVIDER = "com.android.gionee.clean.widget.CleanAppWidgetProvider";

    /**
     * Defaults to on: only a property set to something other than yes turns theming off.
     */
    public static final boolean THEME_ENABLED = SystemProperties.get("ro.gn.theme.prop", "yes").equals("yes");
    public static final boolean THEME_STYLE_ONE = SystemProperties.get("ro.gn.theme.style", "0").equals("1");
    /**
     * Only an exact yes enables guest mode; an unset property leaves it off.
     */
    public static final boolean GUEST_MODE_SUPPORT = SystemProperties.get("ro.gn.guestmode.support")
            .equals("yes");
    /**
     * The test is reversed here: only an exact no sets this flag, so an unset property leaves it
     * false.
     */
    public static final boolean SUPER_WALLPAPER_DISABLED = SystemProperties.get(
            "ro.gn.superwallerpaper.support").equals("no");

    public static final boolean YOUJU_SUPPORT = SystemProperties.get("ro.gn.launcher.youju.support", "yes").equals("yes");
    
    public static final boolean WALLPAPER_ROLL_SUPPORT = SystemProperties.get("ro.gn.wallpaperroll.support", "yes").equals("yes");
    
    /**
     * The brand is lowercased before the comparison, so any letter case matches; the ternary just
     * yields the comparison result.
     */
    public static final boolean IS_VENDOR_BRAND = (SystemProperties.get("ro.product.brand", "")
            .toLowerCase().equals("examplebrand")) ? true : false;
    public static final boolean IS_NOT_VENDOR_BRAND = !IS_VENDOR_BRAND;

    public static final String MIUI_VERSION_NAME = SystemProperties.get("ro.miui.ui.version.name");
    public static final String romVersion = SystemProperties.get("ro.gn.rom.version", "");
    /**
     * True for any non-empty rom version value.
     */
    public static final boolean isGioneeRom = romVersion.length() > 0;
    public static final int DEFAULT_COUNT_TWO = 2;
    // Uninstalling from the home screen asks first.
    public static final boolean confirmUninstall = true;
    public static final boolean DISTANCE_GESTURE_SUPPORT = SystemProperties.get(
            "ro.gn.distancegesture.support", "yes").equals("yes");
    public static final boolean IS_CTCC_OPERATOR = ("ctcc".equals(SystemProperties
                .get("ro.gn.custom.operators", ""))) ? true : false;

    /** Download sizes show in megabytes; no build of this launcher shows raw byte counts. */
    public static boolean isRawSizeDisplay() {
        return false;
    }
}
