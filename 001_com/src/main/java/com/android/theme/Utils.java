/*
 * Holds a debug flag that initDebug sets when a ThemeJar entry exists in external storage, plus a
 * check for null or empty strings.
 */
package com.android.theme;

import android.os.Environment;

import java.io.File;

public class Utils {
    public static boolean sDebug = false;
    private static final String DEBUG_PATH = Environment
            .getExternalStorageDirectory().toString() + "/ThemeJar";

    public static void initDebug() {
        File file = new File(DEBUG_PATH);
        if (file.exists()) {
            sDebug = true;
        } else {
            sDebug = false;
        }
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
