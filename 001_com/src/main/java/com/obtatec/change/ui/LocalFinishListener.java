/*
 * Click listener that closes the given LocalMainActivity by calling its finish method whenever the
 * bound view is clicked.
 */
package com.obtatec.change.ui;

import android.view.View;

class LocalFinishListener implements View.OnClickListener {

	final LocalMainActivity activity;

	LocalFinishListener(LocalMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
