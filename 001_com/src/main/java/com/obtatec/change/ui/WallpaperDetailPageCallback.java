package com.obtatec.change.ui;

/**
 * Page listener that refreshes the detail of each newly shown page.
 */
class WallpaperDetailPageCallback
    implements com.obtatec.change.ui.view.WallpaperDetailPageListener
{

    WallpaperDetailPageCallback(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onIndexChanged(int index)
    {
        // An online page starts from zero counts and then reads its download state and counts;
        // title and actions update on every call.
        if (!activity.mIsLocal)
        {
            activity.resetUi();
            activity.initSliderBottom();
        }
        activity.updateTitle();
        activity.updateSystemButton();
    }

    final WallpaperDetailActivity activity;
}
