/*
 * View click handler that asks the wallpaper detail activity to show its delete confirmation; the
 * clicked view is ignored.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperDetailActionClickListener implements View.OnClickListener {

    WallpaperDetailActionClickListener(WallpaperDetailActivity wallpaperdetailactivity) {
        activity = wallpaperdetailactivity;
    }

    public void onClick(View view) {
        activity.showDeleteConfirm();
    }

    final WallpaperDetailActivity activity;
}
