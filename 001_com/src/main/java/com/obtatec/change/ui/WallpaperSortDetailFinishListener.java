/*
 * View click handler that closes the wallpaper sort detail activity by calling finish, ignoring
 * the clicked view.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperSortDetailFinishListener
    implements View.OnClickListener
{

    WallpaperSortDetailFinishListener(WallpaperSortDetailActivity wallpapersortdetailactivity)
    {
        activity = wallpapersortdetailactivity;
    }

    public void onClick(View view)
    {
        activity.finish();
    }

    final WallpaperSortDetailActivity activity;
}
