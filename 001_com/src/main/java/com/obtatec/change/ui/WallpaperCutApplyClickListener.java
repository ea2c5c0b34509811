/*
 * View click handler that forwards each click to the wallpaper cut activity's apply method,
 * ignoring the clicked view.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperCutApplyClickListener implements View.OnClickListener
{

    WallpaperCutApplyClickListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onClick(View view)
    {
        activity.apply();
    }

    final WallpaperCutActivity activity;
}
