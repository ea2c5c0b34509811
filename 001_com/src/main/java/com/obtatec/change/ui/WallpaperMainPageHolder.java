package com.obtatec.change.ui;

import android.app.Fragment;

/**
 * Holds one page's fragment class and, after first use, its fragment.
 */
class WallpaperMainPageHolder
{

    WallpaperMainPageHolder(WallpaperMainPagerAdapter wallpapermainpageradapter, Class class1)
    {
        super();
        adapter = wallpapermainpageradapter;
        fragmentClass = class1;
    }

    /**
     * Null until the adapter first asks for this page.
     */
    Fragment mFragment;
    final WallpaperMainPagerAdapter adapter;
    final Class fragmentClass;
}
