/*
 * Counts each change it is told of and passes the running count as a tick to
 * DownloadLiveWpNotifier, which starts the live wallpaper polling service.
 */
package com.obtatec.change.business.download;

import com.obtatec.change.framework.util.LogUtil2;

public class DownloadLiveWpHandler extends DownloadMsgHandler {
	private static final String TAG = DownloadLiveWpHandler.class.getSimpleName();
	private long changeCount = 0;
	
	@Override
	public void doChange() {
		changeCount++;
		LogUtil2.logDebug(TAG, "DownloadLiveWpHandler doChange " + changeCount);
		DownloadLiveWpNotifier.getInstance().addTick(changeCount);
	}
}
