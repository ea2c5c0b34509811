/*
 * Moves the activity's ViewPager to the page whose index matches the selected tab's tag;
 * indexOfTab returning -1 means no match, and the pager is then left alone.
 */
package com.obtatec.change.ui;

import android.widget.TabHost;

class LocalTabChangeListener implements TabHost.OnTabChangeListener {

	final LocalMainActivity activity;

	LocalTabChangeListener(LocalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabName) {
		int tabIndex = activity.indexOfTab(tabName);
		if (tabIndex != -1) {
			activity.viewPager.setCurrentItem(tabIndex);
		}
	}
}
