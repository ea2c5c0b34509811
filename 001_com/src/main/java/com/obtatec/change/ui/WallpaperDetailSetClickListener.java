/*
 * View click handler that opens the wallpaper cut screen for the current detail page once storage
 * is ready; otherwise it only shows the no-access toast.
 */
package com.obtatec.change.ui;

import android.content.Intent;
import android.view.View;

import com.obtatec.change.common.WallpaperStore;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.ChangeUtils;

class WallpaperDetailSetClickListener
    implements View.OnClickListener
{

    WallpaperDetailSetClickListener(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onClick(View view)
    {
        if (!DeviceStorageManager.getInstance().isStorageReady())
        {
            ChangeUtils.showToastResId(activity, R.string.no_access_sd);
        } else
        {
            Intent intent = new Intent();
            intent.setClass(activity, activity.getCutActivityClass());
            // The current page's local path travels through the WallpaperStore singleton rather
            // than as an intent extra, and it is stored before startActivity runs.
            String s = activity.getLocalPath(activity.mGroupView.getCurrentPos());
            WallpaperStore.getInstance().setData(s);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
    }

    final WallpaperDetailActivity activity;
}
