/*
 * View click handler that closes the wallpaper ad detail activity by calling finish, whichever
 * view was clicked.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperAdDetailFinishListener implements View.OnClickListener {
    final WallpaperAdDetailActivity activity;

    WallpaperAdDetailFinishListener(WallpaperAdDetailActivity wallpaperaddetailactivity) {
        activity = wallpaperaddetailactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }
}
