/*
 * View click handler that switches the wallpaper cut activity from lock to the desk side. It sets
 * the desk_muti type, swaps lock and desk backgrounds and text colors, and recomputes the crop
 * rectangle.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperCutMutiClickListener implements View.OnClickListener
{

    WallpaperCutMutiClickListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onClick(View view)
    {
        activity.mWallpaperType = "desk_muti";
        activity.mLeftButton.setBackgroundResource(R.drawable.lock_normal);
        activity.mRightButton.setBackgroundResource(R.drawable.desk_selected);
        // Shows the desk single/multi choice again.
        activity.mExtraView.setVisibility(View.VISIBLE);
        // Multi is re-selected as the desk mode here, so a prior single choice is dropped whenever
        // this button is pressed.
        activity.mDeskMutiButton.setBackgroundResource(R.drawable.cut_muti_select);
        activity.mDeskSingleButton.setBackgroundResource(R.drawable.cut_single_unselect);
        activity.mRightButton.setTextColor(activity.getResources().getColor(R.color.orange_color));
        activity.mLeftButton.setTextColor(activity.getResources().getColor(R.color.weak_color));
        activity.updateCropRect();
    }

    final WallpaperCutActivity activity;
}
