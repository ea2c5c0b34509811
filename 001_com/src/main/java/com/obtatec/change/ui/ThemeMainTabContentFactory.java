/*
 * Returns the same content for every tab, the activity's viewPager, so selecting a tab switches
 * pages instead of showing a separate view.
 */
package com.obtatec.change.ui;

import android.view.View;
import android.widget.TabHost;

class ThemeMainTabContentFactory implements TabHost.TabContentFactory {
final ThemeMainActivity mainActivity;

ThemeMainTabContentFactory(ThemeMainActivity activity) {
	this.mainActivity = activity;
}
@Override
public View createTabContent(String tag) {
	return mainActivity.viewPager;
}
}
