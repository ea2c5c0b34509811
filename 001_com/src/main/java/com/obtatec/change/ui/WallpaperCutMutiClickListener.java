package com.obtatec.change.ui;

import android.view.View;

/**
 * Switches the crop target to the desktop, defaulting to the multi-screen variant.
 */
class WallpaperCutMutiClickListener implements View.OnClickListener
{

    WallpaperCutMutiClickListener(WallpaperCutActivity wallpapercutactivity)
    {
        activity = wallpapercutactivity;
    }

    public void onClick(View view)
    {
        activity.mWallpaperType = "desk_muti";
        activity.mLeftButton.setBackgroundResource(0x7f0201e1);
        activity.mRightButton.setBackgroundResource(0x7f020197);
        // 0 is View.VISIBLE: shows the desk single/multi choice again.
        activity.mExtraView.setVisibility(0);
        // Multi is marked selected to match the "desk_muti" type set above.
        activity.mDeskMutiButton.setBackgroundResource(0x7f02018c);
        activity.mDeskSingleButton.setBackgroundResource(0x7f02018f);
        activity.mRightButton.setTextColor(activity.getResources().getColor(0x7f040027));
        activity.mLeftButton.setTextColor(activity.getResources().getColor(0x7f04001f));
        // Called last so the rectangle reflects the type and the visible controls.
        activity.updateCropRect();
    }

    final WallpaperCutActivity activity;
}
