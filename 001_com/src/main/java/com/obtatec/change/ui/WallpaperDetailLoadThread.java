package com.obtatec.change.ui;

/**
 * Worker thread that applies the current wallpaper in the chosen mode off the UI thread.
 */
class WallpaperDetailLoadThread extends Thread
{
    final WallpaperDetailActivity activity;
    final int mode;
    final long startTime;

    WallpaperDetailLoadThread(WallpaperDetailActivity wallpaperdetailactivity, int mode, long startTime)
    {
        super();
        activity = wallpaperdetailactivity;
        this.mode = mode;
        this.startTime = startTime;
    }

    /**
     * applyWallpaper runs on this thread, not the UI thread.
     */
    public void run()
    {
        activity.applyWallpaper(mode, startTime);
    }
}
