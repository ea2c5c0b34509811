/*
 * Counts each change it is told of and hands the running count to DownloadThemeNotifier, logging
 * under DownloadChangeHandler's tag.
 */
package com.obtatec.change.business.download;

import com.obtatec.change.framework.util.LogUtil2;

public class DownloadThemeHandler extends DownloadMsgHandler {
	private static final String TAG = DownloadChangeHandler.TAG;
	private long changeCount = 0;
	
	@Override
	public void doChange() {
		changeCount++;
		LogUtil2.logDebug(TAG, "DownloadThemeHandler doChange " + changeCount);
		DownloadThemeNotifier.getInstance().addTick(changeCount);
	}
}
