/*
 * View click handler that asks the wallpaper detail activity to show its info dialog; the clicked
 * view is ignored.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperDetailHelpClickListener
    implements View.OnClickListener
{

    WallpaperDetailHelpClickListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        activity.showInfoDialog();
    }

    final WallpaperDetailActivity activity;
}
