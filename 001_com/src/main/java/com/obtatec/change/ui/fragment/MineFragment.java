/*
 * Fragment whose view is the mine_fragment layout, inflated with a null parent, so it is neither
 * attached to the container nor given layout parameters from it.
 */
package com.obtatec.change.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.change.R;

public class MineFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mine_fragment, null);
	}
}
