/*
 * View click handler that forwards every click to the live wallpaper detail activity's
 * onDownloadClick, ignoring which view was clicked.
 */
package com.obtatec.change.ui;

import android.view.View;

class LiveWallpaperActionListener
    implements View.OnClickListener
{

    LiveWallpaperActionListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.onDownloadClick();
    }

    final LiveWallpaperDetailActivity activity;
}
