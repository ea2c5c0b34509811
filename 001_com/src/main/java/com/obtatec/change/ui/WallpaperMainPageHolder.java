/*
 * Per-page record for the main pager adapter: the fragment class to build, and the fragment, null
 * until the adapter first creates it.
 */
package com.obtatec.change.ui;

import android.app.Fragment;

class WallpaperMainPageHolder
{

    WallpaperMainPageHolder(WallpaperMainPagerAdapter wallpapermainpageradapter, Class fragmentClass)
    {
        super();
        adapter = wallpapermainpageradapter;
        this.fragmentClass = fragmentClass;
    }

    Fragment mFragment;
    final WallpaperMainPagerAdapter adapter;
    final Class fragmentClass;
}
