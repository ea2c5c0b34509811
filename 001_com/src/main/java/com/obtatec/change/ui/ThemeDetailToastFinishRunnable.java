/*
 * Runs when a theme download fails: dismisses dialog 1 unless the activity is already destroyed,
 * shows the download-failed toast, and finishes ThemeDetailActivity.
 */
package com.obtatec.change.ui;

import android.widget.Toast;

import com.obtatec.change.R;

class ThemeDetailToastFinishRunnable implements Runnable {
	final ThemeDetailActivity detailActivity;

	ThemeDetailToastFinishRunnable(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void run() {
		if (!detailActivity.mDestroyed) {
			detailActivity.dismissDialog(1);
		}
		Toast.makeText(detailActivity, R.string.download_theme_zip_fail,
				Toast.LENGTH_SHORT).show();
		detailActivity.finish();
	}

}
