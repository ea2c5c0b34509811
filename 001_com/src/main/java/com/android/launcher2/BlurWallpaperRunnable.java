/*
 * Runs a wallpaper blur task and logs any exception, so a blur failure does not escape run.
 */
package com.android.launcher2;

import com.obtatec.module.blur.BlurTask;

class BlurWallpaperRunnable implements Runnable {
    final Launcher launcher;
    final BlurTask wallpaperBlur;
 
    BlurWallpaperRunnable(Launcher launcher, BlurTask wallpaperBlur) {
        this.launcher = launcher;
        this.wallpaperBlur = wallpaperBlur;
    }

    @Override
    public void run() {
        try {
            wallpaperBlur.blur();
        } catch (Exception e) {
            // Only the cause is logged, and it is null for exceptions that have none.
            DebugLog.e("Launcher", "blurWallPaper e = " + e.getCause());
        }           
    }
}
