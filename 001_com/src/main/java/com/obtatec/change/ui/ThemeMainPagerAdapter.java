/*
 * Supplies ThemeMainActivity's pages: AlbumListFragment, ThemeListFragment and RecommendFragment,
 * in that order. Each fragment is created on its first request and then reused from its holder.
 */
package com.obtatec.change.ui;

import android.app.Fragment;
import android.app.FragmentManager;
import android.support.v13.app.FragmentPagerAdapter;

import com.obtatec.change.ui.fragment.AlbumListFragment;
import com.obtatec.change.ui.fragment.RecommendFragment;
import com.obtatec.change.ui.fragment.ThemeListFragment;

import java.util.ArrayList;

class ThemeMainPagerAdapter extends FragmentPagerAdapter {
final ThemeMainActivity mainActivity;
	/**
	 * init fills one holder per entry of fragmentClasses, in the same order, so getCount always
	 * equals the number of classes.
	 */
	private final ArrayList fragmentHolders = new ArrayList();
	private Class[] fragmentClasses = new Class[] { AlbumListFragment.class, ThemeListFragment.class,
			RecommendFragment.class };

	public ThemeMainPagerAdapter(ThemeMainActivity activity,FragmentManager fm) {
		super(fm);
		this.mainActivity = activity;
		init();
	}

	private void init() {
		int fragmentCount = fragmentClasses.length;
		for (int i = 0; i < fragmentCount; i++) {
			ThemeMainFragmentHolder holder = new ThemeMainFragmentHolder(this, fragmentClasses[i]);
			fragmentHolders.add(holder);
		}
	}

	@Override
	public int getCount() {
		return fragmentHolders.size();
	}

	@Override
	public Fragment getItem(int position) {
		ThemeMainFragmentHolder holder = (ThemeMainFragmentHolder) fragmentHolders.get(position);
		if (null == holder.mFragment) {
			// Fragment.instantiate creates the fragment from its class name; caching it in the
			// holder means later getItem calls for the same position return the same instance.
			holder.mFragment = Fragment.instantiate(mainActivity, holder.fragmentClass.getName());
		}
		return holder.mFragment;
	}
}
