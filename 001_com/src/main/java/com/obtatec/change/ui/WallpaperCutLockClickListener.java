/*
 * View click handler that switches the wallpaper cut activity to the lock type. It marks the lock
 * button selected with orange text, dims the desk button to weak_color, hides the desk mode choice
 * and then recomputes the crop rectangle.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperCutLockClickListener implements View.OnClickListener
{

    WallpaperCutLockClickListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onClick(View view)
    {
        activity.mWallpaperType = "lock";
        activity.mLeftButton.setBackgroundResource(R.drawable.lock_selected);
        activity.mRightButton.setBackgroundResource(R.drawable.desk_normal);
        // Hides the desk single/multi choice while keeping its space.
        activity.mExtraView.setVisibility(View.INVISIBLE);
        activity.mRightButton.setTextColor(activity.getResources().getColor(R.color.weak_color));
        activity.mLeftButton.setTextColor(activity.getResources().getColor(R.color.orange_color));
        activity.updateCropRect();
    }

    final WallpaperCutActivity activity;
}
