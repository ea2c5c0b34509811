/*
 * Holds one pager page's fragment class and arguments, plus the fragment instance, which stays
 * null until LocalFragmentPagerAdapter.getItem creates and stores it.
 */
package com.obtatec.change.ui;

import android.app.Fragment;
import android.os.Bundle;

class FragmentHolder {

	final LocalFragmentPagerAdapter adapter;
	final Class fragmentClass;
	final Bundle args;
	Fragment mFragment;

	FragmentHolder(LocalFragmentPagerAdapter fragmentAdapter, Class clazz, Bundle bundle) {
		adapter = fragmentAdapter;
		fragmentClass = clazz;
		args = bundle;
	}
}
