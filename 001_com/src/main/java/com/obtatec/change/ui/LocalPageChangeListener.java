/*
 * Keeps the activity's tab host, worm indicator and tab text colors in step with the ViewPager as
 * pages scroll and settle.
 */
package com.obtatec.change.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obtatec.change.R;

class LocalPageChangeListener implements ViewPager.OnPageChangeListener {

	final LocalMainActivity activity;

	LocalPageChangeListener(LocalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Feeds the page index plus its fractional offset, for example page 0 at offset 0.5, so
		// the indicator sits halfway between two tabs.
		activity.wormIndicator.updateOffset(position, positionOffset);
	}

	@Override
	public void onPageSelected(int position) {
		activity.tabHost.setCurrentTab(position);
		activity.wormIndicator.setPosition(position);

		// Text colors are set here only when isNeedChangeColor is false; the selected tab gets the
		// solid color and every other tab the alpha one, and each tab child view must be a
		// TextView for the cast.
		if (!activity.tabContentLayout.isNeedChangeColor()) {
			int count = activity.tabWidget.getTabCount();
			for (int i = 0; i < count; i++) {
				TextView tv = (TextView) activity.tabWidget.getChildTabViewAt(i);
				if (i == position) {
					tv.setTextColor(activity.getResources().getColor(R.color.tab_top_text_solid));
				} else {
					tv.setTextColor(activity.getResources().getColor(R.color.tab_top_text_alpha));
				}
			}
		}
	}
}
