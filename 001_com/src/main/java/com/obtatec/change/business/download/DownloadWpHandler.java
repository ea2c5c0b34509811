/*
 * Counts each change it is told of and enqueues the running count with WpPollingManager instead of
 * a notifier.
 */
package com.obtatec.change.business.download;

import com.obtatec.change.framework.util.LogUtil2;

public class DownloadWpHandler extends DownloadMsgHandler {
	private static final String TAG = DownloadChangeHandler.TAG;
	private long changeCount = 0;
	
	@Override
	public void doChange() {
		changeCount++;
		LogUtil2.logDebug(TAG, "DownloadWpHandler doChange " + changeCount);
		WpPollingManager.getInstance().enqueue(changeCount);
	}
}
