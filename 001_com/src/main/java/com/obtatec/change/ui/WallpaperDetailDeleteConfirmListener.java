/*
 * Dialog button handler that deletes the wallpaper at the group view's current position and then
 * finishes the detail activity, closing the screen after removal.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

class WallpaperDetailDeleteConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    WallpaperDetailDeleteConfirmListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        activity.deleteItem(activity.mGroupView.getCurrentPos());
        activity.finish();
    }

    final WallpaperDetailActivity activity;
}
