/*
 * View click handler that closes the live wallpaper detail activity by calling finish, whatever
 * view triggered it.
 */
package com.obtatec.change.ui;

import android.view.View;

class LiveWallpaperDetailFinishListener
    implements View.OnClickListener
{

    LiveWallpaperDetailFinishListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final LiveWallpaperDetailActivity activity;
}
