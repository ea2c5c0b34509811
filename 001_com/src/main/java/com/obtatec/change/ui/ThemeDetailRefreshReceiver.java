package com.obtatec.change.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Rebuilds the gallery adapter from freshly resolved URLs on each broadcast, but only for local
 * themes.
 */
class ThemeDetailRefreshReceiver extends BroadcastReceiver {

final ThemeDetailActivity detailActivity;

ThemeDetailRefreshReceiver(ThemeDetailActivity activity) {
	this.detailActivity = activity;
}

@Override
public void onReceive(Context context, Intent intent) {
	if (detailActivity.isLocal) {
		String[] loadUrls = detailActivity.urlResolver
				.resolveUrls(detailActivity.themeInfo);
		detailActivity.imageAdapter = new ThemeImageGalleryAdapter(
				detailActivity, loadUrls);
		detailActivity.gallery.setAdapter(detailActivity.imageAdapter);
	}
}
}
