/*
 * Worker thread that runs the cut activity's saveCroppedBitmap off the UI thread, passing along
 * the start time given at construction.
 */
package com.obtatec.change.ui;

class WallpaperCutLoadThread extends Thread
{
    final WallpaperCutActivity activity;
    final long startTime;

    WallpaperCutLoadThread(WallpaperCutActivity wallpapercutactivity, long startTime)
    {
        super();
        activity = wallpapercutactivity;
        this.startTime = startTime;
    }

    public void run()
    {
        activity.saveCroppedBitmap(startTime);
    }
}
