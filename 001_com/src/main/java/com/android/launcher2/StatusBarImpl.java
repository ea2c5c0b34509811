/*
 * Makes the launcher window's system bars transparent on Android 4.4 and later, using window flag
 * values read at runtime by reflection on WindowManager.LayoutParams. modifyStatusBar picks a path
 * by SDK level. From 21 it clears translucent status, has the window draw bar backgrounds and sets
 * a transparent status bar color through reflected Window methods. On 19 and 20 it only adds
 * translucent status, and skips even that when the constructor flag is true. modifyNavigation does
 * the same for the navigation bar from 21. Reflection failures are caught and logged, so a failing
 * step leaves the window partly updated instead of throwing.
 */
package com.android.launcher2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarImpl {
    private static final int ANDROID_LOLLIPOP_SDK_INT = 21;
    private static final int ANDROID_KITKAT_SDK_INT = 19;

    /**
     * When true, the KitKat path adds no flag; the Lollipop and navigation paths ignore it.
     */
    private boolean mIsQuit = false;

    public StatusBarImpl(boolean isExecute) {
        mIsQuit = isExecute;
    }

    /**
     * Sets the style of the status bar.
     * @param activity the launcher Activity.
     */
    public void modifyStatusBar(Activity activity) {
        // Lollipop is checked first because any SDK of 21 or more also passes the KitKat test;
        // below 19 nothing changes.
        if (isMorethanLolipop()) {
            modifyLolipop(activity);
        } else if (isMoreThanKitkat()) {
            modifyKitkat(activity);
        }
    }

    /**
     * On Lollipop and above, makes the bottom navigation bar transparent.
     * @param activity the launcher Activity.
     */
    public void modifyNavigation(Activity activity) {
        if (isMorethanLolipop()) {
            try {
                Window window = activity.getWindow();
                Class<?> clazz = window.getClass();
                int start = getWindowManagerLayoutParamsFlag("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
                // Flag lookup returns -1 on failure, so any other value is applied.
                if (start != -1) {
                    window.addFlags(start);
                }
                Method methodClearFlags = clazz.getMethod("clearFlags", int.class);
                int end = getWindowManagerLayoutParamsFlag("FLAG_TRANSLUCENT_NAVIGATION");
                // Translucent navigation is cleared so the transparent color set below can take
                // effect.
                if (end > 0) {
                    methodClearFlags.invoke(window, end);
                }
                LayoutParams params = window.getAttributes();
                // OR keeps the visibility bits already set on the attributes.
                params.systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

                // Called through reflection; an exception here or earlier skips the remaining
                // steps and only prints the stack trace.
                Method nabageBarColor = clazz.getMethod("setNavigationBarColor", int.class);
                nabageBarColor.invoke(window, Color.TRANSPARENT);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public void modifyKitkat(Activity activity) {
        if (!mIsQuit) {
            int start = getWindowManagerLayoutParamsFlag("FLAG_TRANSLUCENT_STATUS");
            // Only a positive result is added, so the -1 failure value never reaches addFlags.
            if (start > 0) {
                activity.getWindow().addFlags(start);
            }
        }
    }

    public void modifyLolipop(Activity activity) {
        LayoutParams params = activity.getWindow().getAttributes();
        // OR keeps existing bits; these layout flags let content extend under the status bar.
        params.systemUiVisibility |= (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        try {
            int start = getWindowManagerLayoutParamsFlag("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
            activity.getWindow().addFlags(start);
            int end = getWindowManagerLayoutParamsFlag("FLAG_TRANSLUCENT_STATUS");
            Window window = activity.getWindow();
            Class<?> clazz = window.getClass();
            Method methodClearFlags = clazz.getMethod("clearFlags", int.class);
            // Translucent status is cleared before the color is set, since the color only shows on
            // a non-translucent bar.
            methodClearFlags.invoke(window, end);
            Method methodStatusBar = clazz.getMethod("setStatusBarColor", int.class);
            methodStatusBar.invoke(window, Color.TRANSPARENT);
        } catch (Exception e) {
            // Steps after the failing one are skipped.
            DebugLog.d("StatusBar", "setSystemBarStyle e = " + e.toString());
        }
    }

    private boolean isMorethanLolipop() {
        return Build.VERSION.SDK_INT >= ANDROID_LOLLIPOP_SDK_INT;
    }

    private boolean isMoreThanKitkat() {
        return Build.VERSION.SDK_INT >= ANDROID_KITKAT_SDK_INT;
    }

    // Reads a WindowManager.LayoutParams flag by reflection; -1 if it is unavailable.
    private static int getWindowManagerLayoutParamsFlag(String fieldString) {
        int value = -1;
        try {
            Class<?> clazz = Class.forName("android.view.WindowManager$LayoutParams");
            // The flags are static fields, so Field.get ignores this instance.
            Object obj = clazz.newInstance();
            Field field = clazz.getField(fieldString);
            // Any exception leaves value at -1.
            value = Integer.parseInt(field.get(obj).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

}
