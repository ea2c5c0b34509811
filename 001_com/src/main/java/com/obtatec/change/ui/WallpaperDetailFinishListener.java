/*
 * View click handler that closes the wallpaper detail activity by calling finish, ignoring the
 * clicked view.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperDetailFinishListener
    implements View.OnClickListener
{

    WallpaperDetailFinishListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final WallpaperDetailActivity activity;
}
