/*
 * Pager adapter that builds one FragmentHolder per class in fragmentClasses, all sharing the
 * Bundle given to the constructor. It creates each fragment lazily on the first getItem call for
 * its index and caches it in the holder.
 */
package com.obtatec.change.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

import java.util.ArrayList;

class LocalFragmentPagerAdapter extends android.support.v13.app.FragmentPagerAdapter {

	final LocalMainActivity activity;
	private final ArrayList holders = new ArrayList();

	/**
	 * Page order follows this array: index 0 is CategoryFragment and index 1 is SettingsFragment,
	 * so getCount returns 2.
	 */
	private Class fragmentClasses[] = {
			com.obtatec.change.ui.fragment.CategoryFragment.class,
			com.obtatec.change.ui.fragment.SettingsFragment.class, };

	public LocalFragmentPagerAdapter(LocalMainActivity activity, FragmentManager fm, Bundle args) {
		super(fm);
		this.activity = activity;
		initFragments(args);
	}

	private void initFragments(Bundle args) {
		int length = fragmentClasses.length;
		for (int index = 0; index < length; index++) {
			Class clazz = fragmentClasses[index];
			FragmentHolder fragmentHolder = new FragmentHolder(this, clazz, args);
			holders.add(fragmentHolder);
		}
	}

	@Override
	public int getCount() {
		return holders.size();
	}

	@Override
	public Fragment getItem(int index) {
		FragmentHolder fragmentHolder = (FragmentHolder) holders.get(index);
		// Later calls for the same index return the cached instance; an index outside 0..1 throws
		// from ArrayList.get before this check.
		if (fragmentHolder.mFragment == null) {
			Fragment fragment = Fragment.instantiate(activity,
					fragmentHolder.fragmentClass.getName(), fragmentHolder.args);
			fragmentHolder.mFragment = fragment;
		}

		return fragmentHolder.mFragment;
	}
}
