package com.obtatec.change.ui;

/**
 * Worker thread that saves the cropped bitmap off the UI thread.
 */
class WallpaperCutLoadThread extends Thread
{
    final WallpaperCutActivity activity;
    final long wallpaperId;

    WallpaperCutLoadThread(WallpaperCutActivity wallpapercutactivity, long l)
    {
        super();
        activity = wallpapercutactivity;
        wallpaperId = l;
    }

    /**
     * Runs saveCroppedBitmap on this thread, so anything it touches in the UI must be posted back.
     */
    public void run()
    {
        activity.saveCroppedBitmap(wallpaperId);
    }
}
