/*
 * UI update callback that logs a debug line and makes the live wallpaper detail activity refresh
 * its progress view on each update it receives.
 */
package com.obtatec.change.ui;

import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.view.UiUpdateListener;

class LiveWallpaperUpdateListener
    implements UiUpdateListener
{

    LiveWallpaperUpdateListener(LiveWallpaperDetailActivity livewallpaperdetailactivity)
    {
        activity = livewallpaperdetailactivity;
    }

    public void updateUI()
    {
        LogUtil2.logDebug("Change-LiveWallpaperDetailActivity", "updateUI receive download message");
        activity.refreshProgressView();
    }

    final LiveWallpaperDetailActivity activity;
}
