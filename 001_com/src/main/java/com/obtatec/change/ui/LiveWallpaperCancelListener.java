/*
 * Dialog button handler for the live wallpaper detail screen whose click does nothing; the held
 * activity reference is not read by this class.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class LiveWallpaperCancelListener
    implements android.content.DialogInterface.OnClickListener
{

    LiveWallpaperCancelListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }

    final LiveWallpaperDetailActivity activity;
}
