package com.obtatec.change.ui;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the detail tab host in step with the selected adapter position.
 */
class ThemeDetailTabSelectListener implements AdapterView.OnItemSelectedListener {

	final ThemeDetailActivity detailActivity;

	ThemeDetailTabSelectListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View arg1, int index,
			long arg3) {
		detailActivity.tabWidget.setCurrentTab(index);
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}

}
