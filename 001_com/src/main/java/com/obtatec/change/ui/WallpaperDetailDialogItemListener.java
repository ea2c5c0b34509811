/*
 * Dialog item handler that passes the index of the chosen item straight to the detail activity's
 * loadDetailAsync, so item order decides what loads.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class WallpaperDetailDialogItemListener
    implements android.content.DialogInterface.OnClickListener
{

    WallpaperDetailDialogItemListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.loadDetailAsync(which);
    }

    final WallpaperDetailActivity activity;
}
