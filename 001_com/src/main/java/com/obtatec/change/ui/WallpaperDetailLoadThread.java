package com.obtatec.change.ui;

/**
 * Worker thread that loads wallpaper detail for a type and id off the UI thread.
 */
class WallpaperDetailLoadThread extends Thread
{
    final WallpaperDetailActivity activity;
    final int type;
    final long wallpaperId;

    WallpaperDetailLoadThread(WallpaperDetailActivity wallpaperdetailactivity, int i, long l)
    {
        super();
        activity = wallpaperdetailactivity;
        type = i;
        wallpaperId = l;
    }

    /**
     * loadWallpaperDetail runs on this thread, not the UI thread.
     */
    public void run()
    {
        activity.applyWallpaper(type, wallpaperId);
    }
}
