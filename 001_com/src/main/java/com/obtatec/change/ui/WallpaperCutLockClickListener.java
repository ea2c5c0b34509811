package com.obtatec.change.ui;

import android.view.View;

/**
 * Switches the crop target to the lock screen and restyles the toggle buttons.
 */
class WallpaperCutLockClickListener implements View.OnClickListener
{

    WallpaperCutLockClickListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    /**
     * The type is set before updateCropRect so the new rectangle uses the lock-screen mode.
     */
    public void onClick(View view)
    {
        activity.mWallpaperType = "lock";
        activity.mLeftButton.setBackgroundResource(0x7f0201e2);
        activity.mRightButton.setBackgroundResource(0x7f020196);
        // 4 is View.INVISIBLE: hides the desk single/multi choice while keeping its space.
        activity.mExtraView.setVisibility(4);
        activity.mRightButton.setTextColor(activity.getResources().getColor(0x7f04001f));
        activity.mLeftButton.setTextColor(activity.getResources().getColor(0x7f040027));
        activity.updateCropRect();
    }

    final WallpaperCutActivity activity;
}
