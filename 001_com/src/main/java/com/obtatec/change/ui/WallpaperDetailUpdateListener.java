/*
 * UI update callback that makes the wallpaper detail activity refresh its wallpaper status through
 * refreshWpStatus on each update.
 */
package com.obtatec.change.ui;

import com.obtatec.change.ui.view.UiUpdateListener;

class WallpaperDetailUpdateListener
    implements UiUpdateListener
{

    WallpaperDetailUpdateListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void updateUI()
    {
        activity.refreshWpStatus();
    }

    final WallpaperDetailActivity activity;
}
