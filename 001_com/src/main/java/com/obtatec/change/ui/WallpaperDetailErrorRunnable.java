package com.obtatec.change.ui;

import com.obtatec.change.framework.util.ChangeUtils;

/**
 * Posted when the wallpaper was applied: dismisses the dialog, shows the success toast and closes.
 */
class WallpaperDetailErrorRunnable implements Runnable
{

    WallpaperDetailErrorRunnable(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void run()
    {
        // Dismiss is skipped once the activity is destroyed; toast and finish still run.
        if (!activity.mDestroyed)
            activity.dismissDialog(1);
        ChangeUtils.showToastResId(activity, R.string.set_success);
        activity.finish();
    }

    final WallpaperDetailActivity activity;
}
