/*
 * Fragment showing theme_chosen_fragment, inflated without a parent, that keeps its theme_chosen
 * ListView and redraws the list's rows each time the fragment resumes.
 */
package com.obtatec.change.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import com.obtatec.change.R;

public class AlbumListFragment extends Fragment {
	private ListView mListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup root=(ViewGroup) inflater.inflate(R.layout.theme_chosen_fragment, null);
		mListView=(ListView)root.findViewById(R.id.theme_chosen);
		return root;
	}
	@Override
	public void onResume() {
		super.onResume();
		// onCreateView runs before onResume, so mListView is already set when it is redrawn here.
		mListView.invalidateViews();
	}	
}
