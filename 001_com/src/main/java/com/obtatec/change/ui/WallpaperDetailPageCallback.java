package com.obtatec.change.ui;

/**
 * Page listener that initialises the pager and info view on the first call.
 */
class WallpaperDetailPageCallback
    implements com.obtatec.change.ui.view.WallpaperDetailPageListener
{

    WallpaperDetailPageCallback(WallpaperDetailActivity wallpaperdetailactivity)
    {
        activity = wallpaperdetailactivity;
    }

    public void onPageChanged(int i)
    {
        // Runs the init steps only while initialized is false; title and actions update on every
        // call.
        if (!activity.initialized)
        {
            activity.initPager();
            activity.initInfoView();
        }
        activity.updateTitle();
        activity.updateActions();
    }

    final WallpaperDetailActivity activity;
}
