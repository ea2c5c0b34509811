package com.obtatec.change.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

/**
 * Keeps tabs, worm indicator and tab text colours in step with the pager.
 */
class WallpaperMainPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    WallpaperMainPageChangeListener(WallpaperMainActivity wallpapermainactivity)
    {
        activity = wallpapermainactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
        // Called each scroll frame with the page and its fraction, so the worm follows the finger.
        activity.wormView.updateOffset(i, f);
    }

    public void onPageSelected(int i)
    {
        activity.tabHost.setCurrentTab(i);
        activity.wormView.setPosition(i);
        // Text colours are set here only when the colour layout is not recolouring the tabs
        // itself.
        if (!activity.tabColorLayout.isNeedChangeColor())
        {
            int j = activity.tabWidget.getTabCount();
            for (int k = 0; k < j; k++)
            {
                // Assumes every tab indicator view is a TextView; any other type fails the cast.
                TextView textview = (TextView)activity.tabWidget.getChildTabViewAt(k);
                // The selected tab gets the highlight colour and every other tab the normal one.
                if (k == i)
                {
                    textview.setTextColor(activity.getResources().getColor(R.color.weak_color));
                    continue;
                }
                textview.setTextColor(activity.getResources().getColor(R.color.wallpaper_tab_color));
            }

        }
    }

    final WallpaperMainActivity activity;
}
