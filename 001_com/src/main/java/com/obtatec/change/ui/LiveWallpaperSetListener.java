/*
 * View click handler that applies the live wallpaper held by the detail activity, after checking
 * storage and that a local item exists.
 */
package com.obtatec.change.ui;

import android.view.View;
import android.widget.Toast;

import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.ChangeUtils;

class LiveWallpaperSetListener implements View.OnClickListener {

    LiveWallpaperSetListener(LiveWallpaperDetailActivity livewallpaperdetailactivity) {
        activity = livewallpaperdetailactivity;
    }

    public void onClick(View view) {
        // Storage is checked first, so with no storage the user sees the no-access toast even when
        // a local item is loaded.
        if (!DeviceStorageManager.getInstance().isStorageReady()) {
            ChangeUtils.showToastResId(activity, R.string.no_access_sd);
            return;
        }
        if (activity.localItem == null) {
            Toast.makeText(activity, R.string.apply_live_fail, Toast.LENGTH_SHORT).show();
            return;
        } else {
            activity.dynamicWallpaperHelper.setWallpaper(activity.localItem);
            activity.goHome();
            return;
        }
    }

    final LiveWallpaperDetailActivity activity;
}
