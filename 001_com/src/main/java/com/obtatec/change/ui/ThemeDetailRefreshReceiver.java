/*
 * On any broadcast, rebuilds the preview gallery of a local theme: it takes the sub-paths of
 * localItem, wraps them in a new ThemeImageGalleryAdapter and sets that adapter on previewGallery.
 */
package com.obtatec.change.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ThemeDetailRefreshReceiver extends BroadcastReceiver {

final ThemeDetailActivity detailActivity;

ThemeDetailRefreshReceiver(ThemeDetailActivity activity) {
	this.detailActivity = activity;
}

@Override
public void onReceive(Context context, Intent intent) {
	// For an online theme, the broadcast leaves the gallery as it is.
	if (detailActivity.isLocal) {
		String[] loadUrls = detailActivity.localThemeManager
				.getSubPaths(detailActivity.localItem);
		detailActivity.imageAdapter = new ThemeImageGalleryAdapter(
				detailActivity, loadUrls);
		detailActivity.previewGallery.setAdapter(detailActivity.imageAdapter);
	}
}
}
