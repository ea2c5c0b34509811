/*
 * Moves the ViewPager to the page that matches a newly selected tab; findTabIndex returns -1 for
 * an unknown tag, which leaves the pager where it is.
 */
package com.obtatec.change.ui;

import android.widget.TabHost;

class ThemeMainTabChangeListener implements TabHost.OnTabChangeListener {
final ThemeMainActivity mainActivity;

ThemeMainTabChangeListener(ThemeMainActivity activity) {
	this.mainActivity = activity;
}

	@Override
	public void onTabChanged(String tag) {
		int index = mainActivity.findTabIndex(tag);
		if (index != -1) {
			mainActivity.viewPager.setCurrentItem(index);
		}
	}
}
