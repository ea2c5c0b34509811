/*
 * Forwards a click on the first detail button to ThemeDetailActivity.onDownloadButtonClick, so the
 * handling stays in the activity.
 */
package com.obtatec.change.ui;

import android.view.View;

class ThemeDetailFirstClickListener implements View.OnClickListener {
	final ThemeDetailActivity detailActivity;

	ThemeDetailFirstClickListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view) {
		detailActivity.onDownloadButtonClick();
	}

}
