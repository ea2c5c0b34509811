/*
 * Exposes the package-private Flags and ExtraFlags switches to code outside the package through
 * static getters and setters. Each method reads or writes the shared static field directly, with
 * no locking or checks, so a value set anywhere is what every later reader in the process sees.
 * Starting values come from Flags: the four feature switches start false, defaultEnabled and
 * scrollEnabled start true, and both indices start at 1.
 */
package com.android.launcher2;

public class FlagAccessor {

    public static int getModeIndex() {
        return Flags.modeIndex;
    }

    /**
     * No setter exists here, so it stays true unless code in the package writes
     * Flags.scrollEnabled.
     */
    public static boolean isScrollEnabled() {
        return Flags.scrollEnabled;
    }

    public static int getStyleIndex() {
        return Flags.styleIndex;
    }

    public static boolean isFeatureEnabled() {
        return Flags.featureEnabled;
    }

    public static boolean isFeatureVisible() {
        return Flags.featureVisible;
    }

    public static boolean isFeatureActive() {
        return Flags.featureActive;
    }

    public static boolean isDefaultEnabled() {
        return Flags.defaultEnabled;
    }

    public static boolean isFeatureLocked() {
        return Flags.featureLocked;
    }

    public static void setFeatureEnabled(boolean enabled) {
        Flags.featureEnabled = enabled;
    }

    public static void setFeatureVisible(boolean visible) {
        Flags.featureVisible = visible;
    }

    public static void setFeatureActive(boolean active) {
        Flags.featureActive = active;
    }

    public static void setDefaultEnabled(boolean enabled) {
        Flags.defaultEnabled = enabled;
    }

    public static void setFeatureLocked(boolean locked) {
        Flags.featureLocked = locked;
    }

    public static void setExtraFeatureEnabled(boolean enabled) {
        ExtraFlags.featureEnabled = enabled;
    }

    public static boolean isExtraFeatureEnabled() {
        return ExtraFlags.featureEnabled;
    }

    public static void setModeIndex(int modeIndex) {
        Flags.modeIndex = modeIndex;
    }

    public static void setStyleIndex(int styleIndex) {
        Flags.styleIndex = styleIndex;
    }
}
