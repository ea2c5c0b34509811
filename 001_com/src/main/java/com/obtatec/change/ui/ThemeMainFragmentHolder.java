/*
 * Record for one page of ThemeMainPagerAdapter: the fragment class to create and its instance,
 * which stays null until getItem first creates it.
 */
package com.obtatec.change.ui;

import android.app.Fragment;

class ThemeMainFragmentHolder {

	final ThemeMainPagerAdapter pagerAdapter;
	Fragment mFragment;
	final Class fragmentClass;

	ThemeMainFragmentHolder(ThemeMainPagerAdapter adapter, Class fragmentClass) {
		this.pagerAdapter = adapter;
		this.fragmentClass = fragmentClass;
	}
}
