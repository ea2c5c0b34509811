/*
 * Passes debug, info and warning messages straight to Android's Log with the same tag.
 */
package com.android.theme;

import android.util.Log;

/**
 * The theme code's log calls; some of its files name it LogUtil.
 */
public class ThemeLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
