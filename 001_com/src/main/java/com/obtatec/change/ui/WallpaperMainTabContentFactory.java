/*
 * Tab content factory that returns the activity's single view pager for every tag, so all tabs
 * share one content view.
 */
package com.obtatec.change.ui;

import android.view.View;
import android.widget.TabHost;

class WallpaperMainTabContentFactory implements TabHost.TabContentFactory {

    WallpaperMainTabContentFactory(WallpaperMainActivity wallpapermainactivity) {
        activity = wallpapermainactivity;
    }

    public View createTabContent(String tag) {
        return activity.viewPager;
    }

    final WallpaperMainActivity activity;
}
