/*
 * Download callback: each updateUI call logs a debug line under ThemeDetailActivity.TAG and makes
 * the activity refresh its bottom UI, so the buttons follow the download state.
 */
package com.obtatec.change.ui;

import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.ui.view.UiUpdateListener;

class ThemeDownloadUpdateListener implements UiUpdateListener {
	final ThemeDetailActivity detailActivity;

	ThemeDownloadUpdateListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void updateUI() {
		LogUtil2.logDebug(ThemeDetailActivity.TAG,
				"updateUI receive download message");
		detailActivity.refreshBottomUI();
	}

}
