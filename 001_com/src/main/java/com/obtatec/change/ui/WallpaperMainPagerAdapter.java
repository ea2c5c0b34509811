package com.obtatec.change.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;

/**
 * Pager adapter with one lazily created fragment per class, kept in declaration order.
 */
class WallpaperMainPagerAdapter extends android.support.v13.app.FragmentPagerAdapter
{

    public WallpaperMainPagerAdapter(WallpaperMainActivity wallpapermainactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        fragmentHolders = new ArrayList();
        // This order fixes the page indices: 0 mine, 1 history, 2 about.
        fragmentClasses = (new Class[] {
            com.obtatec.change.ui.fragment.MineFragment.class, com.obtatec.change.ui.fragment.HistoryFragment.class, com.obtatec.change.ui.fragment.AboutFragment.class
        });
        activity = wallpapermainactivity;
        // Holders are built in the constructor, so getCount is correct before any page is shown.
        init();
    }

    /**
     * Adds one holder per fragment class, with no fragment created yet.
     */
    private void init()
    {
        int i = fragmentClasses.length;
        for (int j = 0; j < i; j++)
        {
            WallpaperMainPageHolder wallpapermainpageholder = new WallpaperMainPageHolder(this, fragmentClasses[j]);
            fragmentHolders.add(wallpapermainpageholder);
        }

    }

    public int getCount()
    {
        return fragmentHolders.size();
    }

    // Creates each page's fragment once and reuses it afterwards
    public Fragment getItem(int i)
    {
        // Index must be in 0..getCount()-1; get throws otherwise.
        WallpaperMainPageHolder wallpapermainpageholder = (WallpaperMainPageHolder)fragmentHolders.get(i);
        if (wallpapermainpageholder.mFragment == null)
            wallpapermainpageholder.mFragment = Fragment.instantiate(activity, wallpapermainpageholder.fragmentClass.getName());
        return wallpapermainpageholder.mFragment;
    }

    final WallpaperMainActivity activity;
    private final ArrayList fragmentHolders;
    private Class fragmentClasses[];
}
