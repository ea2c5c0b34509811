/*
 * Closes ThemeSortDetailActivity when its close view is clicked, by calling finish on the stored
 * activity.
 */
package com.obtatec.change.ui;

import android.view.View;

class ThemeSortDetailCloseListener implements View.OnClickListener {
	final ThemeSortDetailActivity sortActivity;

	ThemeSortDetailCloseListener(ThemeSortDetailActivity activity) {
		this.sortActivity = activity;
	}

	@Override
	public void onClick(View view) {
		sortActivity.finish();
	}
}
