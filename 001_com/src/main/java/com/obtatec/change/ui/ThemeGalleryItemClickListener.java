/*
 * Opens ThemePreviewActivity at the clicked gallery image, passing the local flag, a copy of the
 * adapter's image URLs and the clicked position as extras.
 */
package com.obtatec.change.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThemeGalleryItemClickListener implements AdapterView.OnItemClickListener {
	final ThemeDetailActivity detailActivity;

	ThemeGalleryItemClickListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		intent.setClass(detailActivity, ThemePreviewActivity.class);
		intent.putExtra("key_is_local", detailActivity.isLocal);
		intent.putExtra("key_theme_array", detailActivity.imageAdapter.getImageUrls());
		intent.putExtra("key_position", position);
		// Uses request code 0; ThemePreviewFinishListener later sets the result code to the
		// position being shown when the preview finishes.
		detailActivity.startActivityForResult(intent, 0);
	}

}
