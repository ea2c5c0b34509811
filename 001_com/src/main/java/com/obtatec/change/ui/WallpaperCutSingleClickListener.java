/*
 * View click handler that selects desk_single on the wallpaper cut activity, the mirror of the
 * multi handler: it swaps the two desk button backgrounds and recomputes the crop rectangle.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperCutSingleClickListener implements View.OnClickListener
{

    WallpaperCutSingleClickListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onClick(View view)
    {
        activity.mWallpaperType = "desk_single";
        activity.mDeskMutiButton.setBackgroundResource(R.drawable.cut_muti_unselect);
        activity.mDeskSingleButton.setBackgroundResource(R.drawable.cut_single_select);
        activity.updateCropRect();
    }

    final WallpaperCutActivity activity;
}
