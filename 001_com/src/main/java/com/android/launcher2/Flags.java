package com.android.launcher2;

/**
 * Process-wide mutable flags with their startup defaults; no synchronization, so writes from other
 * threads may not be seen at once.
 */
class Flags {
    public static boolean featureEnabled = false;
    public static boolean featureVisible = false;
    public static boolean featureActive = false;
    public static boolean defaultEnabled = true;
    public static boolean featureLocked = false;
    /** Whether the workspace pages scroll in the normal state. */
    public static boolean scrollEnabled = true;
    /**
     * Starts at 1, not 0.
     */
    public static int modeIndex = 1;
    public static int styleIndex = 1;

}
