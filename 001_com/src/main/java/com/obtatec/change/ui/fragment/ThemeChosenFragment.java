/*
 * Inflates the chosen-themes layout and keeps its ListView, whose visible rows are rebuilt and
 * redrawn on every resume.
 */
package com.obtatec.change.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obtatec.change.R;

public class ThemeChosenFragment extends Fragment {
	private ListView mListView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflating with a null root means the layout's own root layout parameters are not
		// applied.
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.theme_chosen_fragment, null);
		mListView = (ListView) layout.findViewById(R.id.theme_chosen);
		return layout;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Any data changed while the fragment was away shows up when the fragment resumes.
		mListView.invalidateViews();
	}
}
