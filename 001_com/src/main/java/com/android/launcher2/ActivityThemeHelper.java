/*
 * Makes an activity's status and navigation bars transparent according to the running API level.
 * applyStyle sends API 21 and above to applyLollipopStyle, sends API 19 and 20 to
 * applyKitKatStyle, and does nothing below 19. Flag values are read by name from
 * WindowManager.LayoutParams through getWindowFlag. The Window methods that exist only from API 21
 * are called by reflection, so failures are caught instead of reaching the caller.
 */
package com.android.launcher2;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Method;

public class ActivityThemeHelper {

    private static final int LOLLIPOP_SDK = 21;

    private static final int KITKAT_SDK = 19;

    /**
     * Only the KitKat path reads this; when true, applyKitKatStyle adds no flag at all.
     */
    private boolean skipTranslucentStatus = false;

    public ActivityThemeHelper(boolean skipTranslucentStatus) {
        this.skipTranslucentStatus = skipTranslucentStatus;
    }

    /**
     * Builds a LayoutParams instance, reads the named public field from it and parses the field's
     * string form as an int; any failure, such as a field the platform lacks, yields -1.
     */
    private static int getWindowFlag(String flag) {
        int result = -1;
        try {
            Class<?> SystemClass = Class.forName("android.view.WindowManager$LayoutParams");
            Object object = SystemClass.newInstance();
            result = Integer.parseInt(SystemClass.getField(flag).get(object).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= LOLLIPOP_SDK;
    }

    private boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= KITKAT_SDK;
    }

    public void applyStyle(Activity mActivity) {
        if (isLollipopOrLater()) {
            applyLollipopStyle(mActivity);
        } else if (isKitKatOrLater()) {
            applyKitKatStyle(mActivity);
        }
    }

    /**
     * Acts only on API 21 and above. The bar-background flag is added only when it was found, and
     * translucent navigation is cleared only for a positive value; an exception at any step is
     * printed and skips the remaining steps.
     */
    public void applyTranslucentNavigation(Activity mActivity) {
        if (isLollipopOrLater()) {
            try {
                Window window = mActivity.getWindow();
                Class<? extends Window> mWindowClass = window.getClass();
                int flag = getWindowFlag("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
                if (flag != -1) {
                    window.addFlags(flag);
                }
                Method clearFlags = mWindowClass.getMethod("clearFlags", int.class);
                flag = getWindowFlag("FLAG_TRANSLUCENT_NAVIGATION");
                if (flag > 0) {
                    clearFlags.invoke(window, flag);
                }
                // Edits the current attributes object in place so content can lay out behind the
                // navigation bar.
                window.getAttributes().systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                Method setNavigationBarColor = mWindowClass.getMethod("setNavigationBarColor",
                        int.class);
                // Zero alpha, so the bar is fully transparent.
                int color = 0x00000000;
                setNavigationBarColor.invoke(window, color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void applyKitKatStyle(Activity mActivity) {
        if (!skipTranslucentStatus) {
            int flag = getWindowFlag("FLAG_TRANSLUCENT_STATUS");
            if (flag > 0) {
                mActivity.getWindow().addFlags(flag);
            }
        }
    }

    public void applyLollipopStyle(Activity mActivity) {
        // Lets content lay out under the status bar with stable insets before the bar's own
        // background is replaced below.
        mActivity.getWindow().getAttributes().systemUiVisibility |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        try {
            int drawsSystemBarBackground = getWindowFlag("FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS");
            mActivity.getWindow().addFlags(drawsSystemBarBackground);
            Window window = mActivity.getWindow();
            Class<? extends Window> mWindowClass = window.getClass();
            Method clearFlags = mWindowClass.getMethod("clearFlags", int.class);
            int transparentStatusFlag = getWindowFlag("FLAG_TRANSLUCENT_STATUS");
            clearFlags.invoke(window, transparentStatusFlag);
            Method setStatusBarColor = mWindowClass.getMethod("setStatusBarColor", int.class);
            int color = 0x00000000;
            setStatusBarColor.invoke(window, color);
        } catch (Exception e) {
            DebugLog.d("StatusBar", "setSystemBarStyle e = " + e.toString());
        }
    }

}
