package com.obtatec.change.ui;

import com.obtatec.change.framework.util.ChangeUtils;

/**
 * Posted after the cropped wallpaper is set: drops the dialog, shows the success toast and closes.
 */
class WallpaperCutErrorRunnable implements Runnable
{

    WallpaperCutErrorRunnable(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void run()
    {
        // The dialog is only removed while the activity is not destroyed, since removing it
        // afterwards is skipped.
        if (!activity.mDestroyed)
            activity.removeDialog(1);
        // The toast and finish still run after destruction.
        ChangeUtils.showToastResId(activity, R.string.set_success);
        activity.finish();
    }

    final WallpaperCutActivity activity;
}
