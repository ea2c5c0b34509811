/*
 * Runnable that reports a failed wallpaper apply on the detail activity.
 */
package com.obtatec.change.ui;

import com.obtatec.change.framework.util.ChangeUtils;

/**
 * Posted when applying fails: like WallpaperDetailErrorRunnable but with the failure toast.
 */
class WallpaperDetailErrorRunnable2 implements Runnable {

    WallpaperDetailErrorRunnable2(WallpaperDetailActivity wallpaperdetailactivity) {
        activity = wallpaperdetailactivity;
    }

    public void run() {
        // The dialog is dismissed only while the activity is not destroyed, yet the toast and
        // finish run in every case.
        if (!activity.mDestroyed)
            activity.dismissDialog(1);
        ChangeUtils.showToastResId(activity, R.string.set_fail);
        activity.finish();
    }

    final WallpaperDetailActivity activity;
}
