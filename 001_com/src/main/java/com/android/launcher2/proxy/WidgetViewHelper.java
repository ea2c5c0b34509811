/*
 * Provides static hooks for registering and styling views, all of whose bodies do nothing. The
 * style methods leave views unchanged, passThroughInt returns its argument as given, and
 * getZeroValue returns 0.
 */
package com.android.launcher2.proxy;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class WidgetViewHelper {

    public static void unRegister() {
    }

    public static void init(Context context) {
    }

    public static int passThroughInt(int srcValue) {
        return srcValue;
    }

    public static int getZeroValue() {
        return 0;
    }

    public static void applyViewStyle(View v) {
    }

    public static void applyTextStyle(TextView label) {
    }

    public static void resetTextStyle(TextView label) {
    }

    public static void changeTextColor(TextView label) {
    }

    public static void applyImageStyle(ImageView image) {
    }
}
