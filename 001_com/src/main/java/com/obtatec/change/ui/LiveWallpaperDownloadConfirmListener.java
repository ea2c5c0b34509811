package com.obtatec.change.ui;

import android.content.DialogInterface;

import com.obtatec.change.business.download.DownloadHelper;

/**
 * On confirm, cancels the existing download by id and then lets the activity continue.
 */
class LiveWallpaperDownloadConfirmListener
    implements android.content.DialogInterface.OnClickListener
{

    LiveWallpaperDownloadConfirmListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
        // The cancel comes first so the activity goes on with no old download running.
        DownloadHelper.cancel(activity.downloadId);
        activity.onDownloadConfirmed();
    }

    final LiveWallpaperDetailActivity activity;
}
