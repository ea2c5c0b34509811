/*
 * View click handler that closes the live wallpaper main activity by calling finish on every
 * click.
 */
package com.obtatec.change.ui;

import android.view.View;

class LiveWallpaperMainFinishListener implements View.OnClickListener {

    LiveWallpaperMainFinishListener(LiveWallpaperMainActicity livewallpapermainacticity) {
        activity = livewallpapermainacticity;
    }

    public void onClick(View view) {
        activity.finish();
    }

    final LiveWallpaperMainActicity activity;
}
