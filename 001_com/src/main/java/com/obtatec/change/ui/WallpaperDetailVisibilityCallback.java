/*
 * Item click callback that calls the detail activity's togglePanel only while the panel view is
 * currently visible.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperDetailVisibilityCallback
    implements com.obtatec.change.ui.view.OnItemClickListener
{

    WallpaperDetailVisibilityCallback(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onItemClick()
    {
        // A click while hidden does nothing.
        if (activity.mPanelView.getVisibility() == View.VISIBLE)
            activity.togglePanel();
    }

    final WallpaperDetailActivity activity;
}
