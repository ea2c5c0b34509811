/*
 * Ends the theme detail flow: dismisses dialog 1 unless the activity is already destroyed,
 * finishes the activity, then sends the user home through ChangeUtils.
 */
package com.obtatec.change.ui;

import com.obtatec.change.framework.util.ChangeUtils;

class ThemeDetailFinishRunnable implements Runnable {
final ThemeDetailActivity detailActivity;

ThemeDetailFinishRunnable(ThemeDetailActivity activity) {
	this.detailActivity = activity;
}

@Override
public void run() {
	if (!detailActivity.mDestroyed) {
		detailActivity.dismissDialog(1);
	}
	detailActivity.finish();
	ChangeUtils.goToHome(detailActivity);
}
}
