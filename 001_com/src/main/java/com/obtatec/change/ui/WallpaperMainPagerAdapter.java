/*
 * Pager adapter for the main screen that serves three fragment pages. The constructor fills one
 * holder per class, getCount reports the holder count, and getItem builds a holder's fragment on
 * first request and caches it in that holder.
 */
package com.obtatec.change.ui;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.ArrayList;

class WallpaperMainPagerAdapter extends android.support.v13.app.FragmentPagerAdapter
{

    public WallpaperMainPagerAdapter(WallpaperMainActivity wallpapermainactivity, FragmentManager fragmentmanager)
    {
        super(fragmentmanager);
        fragmentHolders = new ArrayList();
        // The array order fixes page positions: 0 is MineFragment, 1 is HistoryFragment, 2 is
        // AboutFragment.
        fragmentClasses = (new Class[] {
            com.obtatec.change.ui.fragment.MineFragment.class, com.obtatec.change.ui.fragment.HistoryFragment.class, com.obtatec.change.ui.fragment.AboutFragment.class
        });
        activity = wallpapermainactivity;
        // init must run after fragmentClasses is assigned, or it would read a null array.
        init();
    }

    private void init()
    {
        int count = fragmentClasses.length;
        for (int index = 0; index < count; index++)
        {
            fragmentHolders.add(new WallpaperMainPageHolder(this, fragmentClasses[index]));
        }

    }

    public int getCount()
    {
        return fragmentHolders.size();
    }

    // Creates each page's fragment once and reuses it afterwards
    public Fragment getItem(int position)
    {
        // Positions 0 to 2 are valid; any other makes the list lookup throw.
        WallpaperMainPageHolder holder = (WallpaperMainPageHolder)fragmentHolders.get(position);
        if (holder.mFragment == null)
            holder.mFragment = Fragment.instantiate(activity, holder.fragmentClass.getName());
        return holder.mFragment;
    }

    final WallpaperMainActivity activity;
    private final ArrayList fragmentHolders;
    private Class fragmentClasses[];
}
