/*
 * Routes status-bar coloring and per-activity lifecycle hooks through the shared
 * ChameleonColorManager singleton. When the manager reports that colors need changing, the bar
 * takes its color from the manager; otherwise a fixed constant is applied through PatchUtils.
 * Register the application once, and pair each registerActivity with an unregisterActivity call
 * for the same activity.
 */
package com.obtatec.change.framework.util;

import lorrotia.changecolors.ChameleonColorManager;
import lorrotia.changecolors.PatchUtils;

import android.app.Activity;
import android.app.Application;
import android.view.Window;

public class ChameleonUtil {
    private static final int STATUS_BAR_COLOR = 0x26000000;

    private static final int STATUS_BAR_DARK_COLOR = 0xff000000;

    public static final boolean IS_ANDROID_L = true;

    /**
     * Acts only when no color change is needed; otherwise it leaves the window untouched, so a
     * color already set from the manager stays in place.
     */
    public static void setStatusBarColor(Window win) {
        if(!ChameleonColorManager.isNeedChangeColor()){
            PatchUtils.setStatusBarColor(win, STATUS_BAR_COLOR);
        }
    }

    public static void setStatusBarDarkColor(Window win) {
        PatchUtils.setStatusBarColor(win, STATUS_BAR_DARK_COLOR);
    }

    /**
     * Unlike setStatusBarColor, this always writes a color: the manager's S1 color when changing
     * is needed, else the fixed constant.
     */
    public static void setChameleonStatusBarColor(Window win) {
        if (ChameleonColorManager.isNeedChangeColor()) {
            int color = ChameleonColorManager.getStatusbarBackgroudColor_S1();
            PatchUtils.setStatusBarColor(win, color);
        } else {
            PatchUtils.setStatusBarColor(win, STATUS_BAR_COLOR);
        }
    }

    public static void registChangeColor(Application app) {
        ChameleonColorManager mChameleonColorManager = ChameleonColorManager.getInstance();
        mChameleonColorManager.register(app, false);
    }

    public static void unregistChangeColor() {
        ChameleonColorManager mChameleonColorManager = ChameleonColorManager.getInstance();
        mChameleonColorManager.unregister();
    }

    public static void registerActivity(Activity activity) {
        ChameleonColorManager.getInstance().onCreate(activity);
    }

    public static void unregisterActivity(Activity activity) {
        ChameleonColorManager.getInstance().onDestroy(activity);
    }
}
