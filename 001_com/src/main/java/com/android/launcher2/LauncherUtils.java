package com.android.launcher2;

/**
 * Launcher feature switches. The drawer's app-store download items are off in this version.
 */
public class LauncherUtils {
    public static boolean isDownloadFeatureEnabled() {
        return false;
    }
}
