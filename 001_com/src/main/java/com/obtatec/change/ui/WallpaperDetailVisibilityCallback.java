package com.obtatec.change.ui;

/**
 * Item-click callback that hides the info view when it is showing.
 */
class WallpaperDetailVisibilityCallback
    implements com.obtatec.change.ui.view.OnItemClickListener
{

    WallpaperDetailVisibilityCallback(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onItemClick()
    {
        // 0 is View.VISIBLE; a click while hidden does nothing.
        if (activity.mPanelView.getVisibility() == 0)
            activity.togglePanel();
    }

    final WallpaperDetailActivity activity;
}
