/*
 * Holds launcher permission names as string constants, so code can refer to each one through a
 * named field.
 */
package com.obtatec.change;

public final class Manifest {
    public static final class permission {
        public static final String INSTALL_SHORTCUT="com.android.launcher.permission.INSTALL_SHORTCUT";
        public static final String READ_MISS_INFO="com.android.launcher.permission.READ_MISS_INFO";
        public static final String UNINSTALL_SHORTCUT="com.android.launcher.permission.UNINSTALL_SHORTCUT";
    }
}
