/*
 * View click handler on the live wallpaper detail screen that checks the shared storage manager
 * before handing off to the activity's delete dialog.
 */
package com.obtatec.change.ui;

import android.view.View;

import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.ChangeUtils;

/**
 * Asks to delete the live wallpaper, only when storage is ready.
 */
class LiveWallpaperApplyListener
    implements View.OnClickListener
{

    LiveWallpaperApplyListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        // When storage is not ready, the user only sees the no-access toast and no dialog is
        // opened.
        if (!DeviceStorageManager.getInstance().isStorageReady())
        {
            ChangeUtils.showToastResId(activity, R.string.no_access_sd);
        } else
        {
            activity.showDeleteDialog();
        }
    }

    final LiveWallpaperDetailActivity activity;
}
