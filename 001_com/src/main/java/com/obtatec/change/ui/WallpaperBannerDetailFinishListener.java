/*
 * View click handler that closes the wallpaper banner detail activity by calling finish on every
 * click, whichever view was clicked.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperBannerDetailFinishListener implements View.OnClickListener {
    final WallpaperBannerDetailActivity activity;

    WallpaperBannerDetailFinishListener(
            WallpaperBannerDetailActivity wallpaperBannerDetailActivity) {
        activity = wallpaperBannerDetailActivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
