/*
 * Applies the current theme when the apply button is clicked, but only if DeviceStorageManager
 * reports storage as ready; otherwise it shows the no-storage-space toast and leaves the theme
 * unchanged.
 */
package com.obtatec.change.ui;

import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.ChangeUtils;

class ThemeDetailApplyClickListener implements View.OnClickListener {
final ThemeDetailActivity detailActivity;
ThemeDetailApplyClickListener(ThemeDetailActivity activity) {
	this.detailActivity = activity;
}
	@Override
	public void onClick(View view) {
		if (DeviceStorageManager.getInstance().isStorageReady()) {
			detailActivity.applyTheme();
		} else {
			ChangeUtils.showToastResId(detailActivity, R.string.no_storage_space);
		}
	}
}
