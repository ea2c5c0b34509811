/*
 * View click handler that closes the wallpaper cut activity by calling finish, ignoring the
 * clicked view.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperCutFinishListener implements View.OnClickListener
{

    WallpaperCutFinishListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final WallpaperCutActivity activity;
}
