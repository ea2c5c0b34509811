/*
 * Closes ThemeDetailActivity when its close view is clicked, by calling finish on the stored
 * activity.
 */
package com.obtatec.change.ui;

import android.view.View;

class ThemeDetailCloseListener implements View.OnClickListener {
	final ThemeDetailActivity detailActivity;

	ThemeDetailCloseListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view) {
		detailActivity.finish();
	}

}
