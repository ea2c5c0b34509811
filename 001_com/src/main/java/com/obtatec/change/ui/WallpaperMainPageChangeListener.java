/*
 * Keeps the main screen's tab host, worm indicator and tab label colors in step with the view
 * pager. Scrolling moves the worm by position and offset; selecting a page switches the tab and
 * places the worm.
 */
package com.obtatec.change.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

class WallpaperMainPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    WallpaperMainPageChangeListener(WallpaperMainActivity wallpapermainactivity)
    {
        activity = wallpapermainactivity;
    }

    public void onPageScrollStateChanged(int state)
    {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        activity.wormView.updateOffset(position, positionOffset);
    }

    public void onPageSelected(int position)
    {
        activity.tabHost.setCurrentTab(position);
        activity.wormView.setPosition(position);
        // Labels are recolored here only when isNeedChangeColor returns false; the selected tab
        // gets weak_color and every other tab gets wallpaper_tab_color.
        if (!activity.tabColorLayout.isNeedChangeColor())
        {
            int count = activity.tabWidget.getTabCount();
            for (int k = 0; k < count; k++)
            {
                TextView textview = (TextView)activity.tabWidget.getChildTabViewAt(k);
                if (k == position)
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
