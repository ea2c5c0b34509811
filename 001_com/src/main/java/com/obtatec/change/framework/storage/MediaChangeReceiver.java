/*
 * Handles storage media broadcasts: each one triggers a storage rescan with its action and flags
 * theme and wallpaper data for refresh. Only a mount action also restarts file watching.
 */
package com.obtatec.change.framework.storage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obtatec.change.facade.DataManager;
import com.obtatec.change.framework.util.FileUtils;
import com.obtatec.change.framework.util.LogUtil2;

public class MediaChangeReceiver extends BroadcastReceiver {
	private static final String TAG = MediaChangeReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtil2.logDebug(TAG, action);
		// The rescan comes first, so the storage paths are current before the steps below run.
		DeviceStorageManager.getInstance().onMediaChanged(context, action);
		DataManager.getInstance().setThemeNeedRefresh(true);
		DataManager.getInstance().setWallpaperNeedRefresh(true);

		if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {// has installed SD Card
			FileUtils.startWatchingDirs();
		}
	}

}
