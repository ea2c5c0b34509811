/*
 * View click handler that selects the desk_muti type on the wallpaper cut activity, swaps the two
 * desk button backgrounds to show it, then recomputes the crop rectangle.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperCutDeskMutiClickListener implements View.OnClickListener
{

    WallpaperCutDeskMutiClickListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onClick(View view)
    {
        activity.mWallpaperType = "desk_muti";
        activity.mDeskMutiButton.setBackgroundResource(R.drawable.cut_muti_select);
        activity.mDeskSingleButton.setBackgroundResource(R.drawable.cut_single_unselect);
        activity.updateCropRect();
    }

    final WallpaperCutActivity activity;
}
