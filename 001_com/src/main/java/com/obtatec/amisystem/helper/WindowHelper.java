/*
 * Caches the display size in static fields so other code can read it without a Context.
 */
package com.obtatec.amisystem.helper;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Size of the window in pixels, read once by initWindowWH.
 */
public class WindowHelper {
    private static int sWindowWidth;
    private static int sWindowHeight;

    public static void initWindowWH(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        sWindowWidth = dm.widthPixels;
        sWindowHeight = dm.heightPixels;
    }

    /**
     * Returns 0 until initWindowWH runs, and a later rotation is not seen until it runs again.
     */
    public static int getWindowWidth() {
        return sWindowWidth;
    }

    public static int getWindowHeight() {
        return sWindowHeight;
    }
}
