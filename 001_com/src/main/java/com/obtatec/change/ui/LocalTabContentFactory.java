/*
 * Tab content factory that returns the activity's single ViewPager for every tag, so all tabs
 * share one content view.
 */
package com.obtatec.change.ui;

import android.view.View;
import android.widget.TabHost;

class LocalTabContentFactory implements TabHost.TabContentFactory {

	final LocalMainActivity activity;

	LocalTabContentFactory(LocalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public View createTabContent(String tag) {
		return activity.viewPager;
	}
}
