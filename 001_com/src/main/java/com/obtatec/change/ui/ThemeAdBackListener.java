/*
 * Click listener that closes ThemeAdDetailActivity by calling its finish method on any click.
 */
package com.obtatec.change.ui;

import android.view.View;

class ThemeAdBackListener implements View.OnClickListener {
	final ThemeAdDetailActivity activity;

	ThemeAdBackListener(ThemeAdDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
