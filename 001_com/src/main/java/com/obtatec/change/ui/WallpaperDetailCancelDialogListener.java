/*
 * Dialog button handler for the wallpaper detail screen whose click does nothing; the stored
 * activity reference is never read by this class.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class WallpaperDetailCancelDialogListener
    implements android.content.DialogInterface.OnClickListener
{

    WallpaperDetailCancelDialogListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }

    final WallpaperDetailActivity activity;
}
