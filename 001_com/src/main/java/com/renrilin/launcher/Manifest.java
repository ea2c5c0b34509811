package com.renrilin.launcher;

/**
 * Wrapper class for Manifest values.
 */
public final class Manifest {
    /**
     * Permission names must match the strings declared in the app manifest exactly.
     */
    public static final class permission {
        /**
         * Allows an application to install a shortcut in Launcher.
         */
        public static final String INSTALL_SHORTCUT = "com.android.launcher.permission.INSTALL_SHORTCUT";

        /**
         * Permission name used to guard reading of missed-event info.
         */
        public static final String READ_MISS_INFO = "com.android.launcher.permission.READ_MISS_INFO";

        /**
         * Allows an application to uninstall a shortcut in Launcher.
         */
        public static final String UNINSTALL_SHORTCUT = "com.android.launcher.permission.UNINSTALL_SHORTCUT";
    }
}
