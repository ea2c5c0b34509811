/*
 * Closes ThemeMainActivity when the attached view is clicked, by calling finish on the stored
 * activity.
 */
package com.obtatec.change.ui;

import android.view.View;

class ThemeMainCloseListener implements View.OnClickListener {
	final ThemeMainActivity mainActivity;

	ThemeMainCloseListener(ThemeMainActivity activity) {
		this.mainActivity = activity;
	}

	@Override
	public void onClick(View view) {
		mainActivity.finish();
	}

}
