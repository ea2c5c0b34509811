/*
 * Fixed feature switches: downloads are on and the version check is off.
 */
package com.android.launcher2;

/**
 * Launcher feature switches. The drawer follows package changes: apps that leave the phone leave its lists.
 */
public class LauncherUtils {
    public static boolean isDownloadFeatureEnabled() {
        // Always returns true.
        return true;
    }

    /** The surprise-app detail does not compare the cached app's version: the check is off. */
    public static boolean isVersionCheckEnabled() {
        return false;
    }
}
