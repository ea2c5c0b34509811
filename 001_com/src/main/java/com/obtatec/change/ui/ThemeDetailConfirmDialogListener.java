/*
 * When the confirm dialog's button is pressed, caches the activity's downloadItem as a wallpaper
 * through DataManager, then has ThemeDetailActivity reset its bottom UI.
 */
package com.obtatec.change.ui;

import android.content.DialogInterface;

import com.obtatec.change.facade.DataManager;

class ThemeDetailConfirmDialogListener implements DialogInterface.OnClickListener {
	final ThemeDetailActivity detailActivity;

	ThemeDetailConfirmDialogListener(ThemeDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DataManager.getInstance().cacheWallpaper(detailActivity.downloadItem);
		detailActivity.resetBottomUI();
	}

}
