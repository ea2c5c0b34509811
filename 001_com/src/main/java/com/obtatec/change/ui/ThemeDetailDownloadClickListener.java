/*
 * Routes a click on the theme detail action button: when allowed, a downloaded theme gets a
 * confirm dialog whose hint depends on its version, and any other theme goes straight to
 * deleteTheme.
 */
package com.obtatec.change.ui;

import android.view.View;

import com.obtatec.change.R;
import com.obtatec.change.framework.storage.DeviceStorageManager;
import com.obtatec.change.framework.util.ChangeUtils;

class ThemeDetailDownloadClickListener implements View.OnClickListener {
	final ThemeDetailActivity detailActivity;

	ThemeDetailDownloadClickListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(View view) {
		// localItem.rightInfo lets the click through even when storage is not ready; without
		// either condition, only the toast is shown.
		if (DeviceStorageManager.getInstance().isStorageReady() ||
				detailActivity.localItem.rightInfo) {
			if (detailActivity.isDownloaded()) {
				// A gnzVersion of "V1" or "V2" picks hint_delete_remote; every other value, e.g.
				// "V3", picks hint_delete_local.
				int resId = detailActivity.localItem.gnzVersion.equals("V2")
						|| detailActivity.localItem.gnzVersion.equals("V1") ? R.string.hint_delete_remote
						: R.string.hint_delete_local;
				detailActivity.showConfirmDialog(resId);
			} else {
				detailActivity.deleteTheme();
			}
		} else {
			ChangeUtils.showToastResId(detailActivity, R.string.no_storage_space);
		}
	}

}
