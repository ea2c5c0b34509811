/*
 * Dialog button handler that cleans up a live wallpaper through the detail activity's downItem
 * field and its deleteLocalFile method.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

import com.obtatec.change.business.download.DownloadHelper;

/**
 * On confirm, drops the download record, if any, and deletes the local file.
 */
class LiveWallpaperDownloadConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    LiveWallpaperDownloadConfirmListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The null check lets a wallpaper with no download record still have its local file
        // deleted.
        if (activity.downItem != null)
            DownloadHelper.removeItem(activity.downItem);
        activity.deleteLocalFile();
    }

    final LiveWallpaperDetailActivity activity;
}
