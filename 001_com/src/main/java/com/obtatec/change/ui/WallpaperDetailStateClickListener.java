/*
 * View click handler that acts on the wallpaper detail activity's download state.
 */
package com.obtatec.change.ui;

import android.view.View;

import com.obtatec.change.facade.DataManager;

class WallpaperDetailStateClickListener implements View.OnClickListener {

    WallpaperDetailStateClickListener(WallpaperDetailActivity wallpaperdetailactivity) {
        activity = wallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        // ONLINE starts a download; PAUSE or DOWNLOADING hands the download item to
        // DataManager.cacheWallpaper and resets the screen to online; any other state ignores the
        // click.
        if (activity.mState == com.obtatec.change.ui.WallpaperDetailActivity.State.ONLINE)
        {
            activity.startDownload();
            return;
        }
        if (activity.mState == com.obtatec.change.ui.WallpaperDetailActivity.State.PAUSE || activity.mState == com.obtatec.change.ui.WallpaperDetailActivity.State.DOWNLOADING)
        {
            DataManager.getInstance().cacheWallpaper(activity.mDownloadItem);
            activity.resetToOnline();
        }
    }

    final WallpaperDetailActivity activity;
}
