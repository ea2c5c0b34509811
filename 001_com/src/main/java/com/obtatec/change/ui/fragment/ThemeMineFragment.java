/*
 * Shows the mine-themes screen by inflating its layout, with no state or behaviour beyond that.
 */
package com.obtatec.change.ui.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obtatec.change.R;

public class ThemeMineFragment extends Fragment {

	public ThemeMineFragment() {
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null root, the layout's root layout parameters are ignored.
		return inflater.inflate(R.layout.theme_mine_fragment, null);
	}
	
}
