/*
 * View click handler that forwards each click to the wallpaper detail activity's onLikeClicked,
 * ignoring the clicked view.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperDetailClickListener
    implements View.OnClickListener
{

    WallpaperDetailClickListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.onLikeClicked();
    }

    final WallpaperDetailActivity activity;
}
