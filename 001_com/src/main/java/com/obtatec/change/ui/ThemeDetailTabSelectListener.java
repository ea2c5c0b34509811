/*
 * Keeps the detail screen's tabWidget in step with an AdapterView by setting the current tab to
 * the selected index; when the selection is cleared, nothing changes.
 */
package com.obtatec.change.ui;

import android.view.View;
import android.widget.AdapterView;

class ThemeDetailTabSelectListener implements AdapterView.OnItemSelectedListener {

	final ThemeDetailActivity detailActivity;

	ThemeDetailTabSelectListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int index,
			long id) {
		detailActivity.tabWidget.setCurrentTab(index);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
