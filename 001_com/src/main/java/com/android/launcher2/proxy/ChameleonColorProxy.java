/*
 * Exposes color-tinting hooks that do nothing: each method returns immediately, and the two color
 * getters hand back fixed values, so views passed in keep their own colors.
 */
package com.android.launcher2.proxy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ChameleonColorProxy {

    public static void init(Context context) { }

    public static void changeImageColor(ImageView imageView) { }

    public static void changeTextColor(TextView textView) { }

    public static void changeTextDisableColor(TextView textView) { }

    /**
     * Returns the caller's fallback unchanged; for example, getAccentColor(0xFF2196F3) yields
     * 0xFF2196F3.
     */
    public static int getAccentColor(int defaultColor) {
        return defaultColor;
    }

    public static void changeTextTintDrawableTop(TextView text) { }

    public static void setViewTintBackground(View view) { }

    /**
     * Always 0, which as an ARGB color is fully transparent.
     */
    public static int getTintColor() {
        return 0;
    }

    public static void unRegister() { }

}
