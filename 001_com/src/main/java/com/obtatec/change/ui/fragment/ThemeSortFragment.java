/*
 * Shows the theme-sort screen by inflating its layout, with no state or behaviour beyond that.
 */
package com.obtatec.change.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.change.R;

public class ThemeSortFragment extends Fragment {
	public ThemeSortFragment() {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null root leaves the layout's root layout parameters unapplied.
		return inflater.inflate(R.layout.theme_sort_fragment, null);
	}
}
