/*
 * Tab change handler that maps the tab tag to an index through the activity's findTabIndex and
 * moves the view pager there, ignoring tags that yield -1.
 */
package com.obtatec.change.ui;

import android.widget.TabHost;

class WallpaperMainTabChangeListener
    implements TabHost.OnTabChangeListener
{

    WallpaperMainTabChangeListener(WallpaperMainActivity wallpapermainactivity)
    {
        activity = wallpapermainactivity;
    }

    public void onTabChanged(String s)
    {
        int i = activity.findTabIndex(s);
        if (i != -1)
            activity.viewPager.setCurrentItem(i);
    }

    final WallpaperMainActivity activity;
}
