/*
 * Forwards a click on the second detail button to ThemeDetailActivity.onThumbButtonClick, so the
 * handling stays in the activity.
 */
package com.obtatec.change.ui;

import android.view.View;

class ThemeDetailSecondClickListener implements View.OnClickListener {
	final ThemeDetailActivity detailActivity;

	ThemeDetailSecondClickListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view) {
		detailActivity.onThumbButtonClick();
	}

}
