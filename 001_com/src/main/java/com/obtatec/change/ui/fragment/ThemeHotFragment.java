/*
 * Inflates the hot-themes layout and keeps its ListView, whose visible rows are rebuilt and
 * redrawn each time the fragment resumes.
 */
package com.obtatec.change.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtatec.change.R;

public class ThemeHotFragment extends Fragment {
	private ListView mListView;
	public ThemeHotFragment() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null root means the inflated layout's root layout parameters are dropped.
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.theme_hot_fragment, null);
		mListView = (ListView) layout.findViewById(R.id.theme_hot);
		return layout; 
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The view was created in onCreateView, which runs before onResume.
		mListView.invalidateViews();
	}
	
}
