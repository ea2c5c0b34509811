/*
 * Click listener that closes LiveWallpaperPreActivity by calling finish on it whenever the bound
 * view is clicked.
 */
package com.obtatec.change.ui;

import android.view.View;

class WallpaperPreFinishListener implements View.OnClickListener {

	final LiveWallpaperPreActivity activity;

	WallpaperPreFinishListener(LiveWallpaperPreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
