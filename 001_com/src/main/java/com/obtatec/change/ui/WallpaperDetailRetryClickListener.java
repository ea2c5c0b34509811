/*
 * View click handler that reruns the detail activity's initSliderBottom, the same call a page
 * change makes for online pages.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperDetailRetryClickListener implements View.OnClickListener {

    WallpaperDetailRetryClickListener(WallpaperDetailActivity wallpaperdetailactivity) {
        activity = wallpaperdetailactivity;
    }

    public void onClick(View view) {
        activity.initSliderBottom();
    }

    final WallpaperDetailActivity activity;
}
