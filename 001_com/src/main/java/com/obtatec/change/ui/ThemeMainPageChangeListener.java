/*
 * Keeps ThemeMainActivity's tab host, worm indicator and tab text colours in step with ViewPager
 * paging; scroll-state changes are ignored.
 */
package com.obtatec.change.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obtatec.change.R;

class ThemeMainPageChangeListener implements ViewPager.OnPageChangeListener {
	final ThemeMainActivity mainActivity;

	ThemeMainPageChangeListener(ThemeMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float percent, int pixels) {
		// On every scroll frame, passes the page position and the scroll fraction to
		// wormView.updateOffset.
		mainActivity.wormView.updateOffset(position, percent);
	}

	@Override
	public void onPageSelected(int position) {
		mainActivity.tabHost.setCurrentTab(position);
		mainActivity.wormView.setPosition(position);
		// When the colour layout does not handle colours itself, the selected tab gets
		// tab_color_light and every other tab gets tab_color_deep; for example, selecting page 1
		// of 3 lights tab 1 and darkens tabs 0 and 2.
		if (!mainActivity.miniTabLayout.isNeedChangeColor()) {
			int count = mainActivity.tabWidget.getTabCount();
			for (int i = 0; i < count; ++i) {
				TextView tabTextView = (TextView) mainActivity.tabWidget.getChildTabViewAt(i);
				if (i == position) { // 选中的TAB用浅色
					tabTextView.setTextColor(mainActivity.getResources().getColor(
							R.color.tab_color_light));
				} else {
					tabTextView.setTextColor(mainActivity.getResources().getColor(
							R.color.tab_color_deep));
				}
			}
		}
	}

}
