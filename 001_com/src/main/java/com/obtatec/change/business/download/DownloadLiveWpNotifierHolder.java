/*
 * Holds the single DownloadLiveWpNotifier, created when this holder is first initialized.
 */
package com.obtatec.change.business.download;

class DownloadLiveWpNotifierHolder {
	static DownloadLiveWpNotifier instance = new DownloadLiveWpNotifier();

	private DownloadLiveWpNotifierHolder() {}
}
