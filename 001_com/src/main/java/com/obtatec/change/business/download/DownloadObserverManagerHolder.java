/*
 * Holds the single DownloadManager2, created when this holder is first initialized.
 */
package com.obtatec.change.business.download;

class DownloadObserverManagerHolder {
	static DownloadManager2 instance = new DownloadManager2();

	private DownloadObserverManagerHolder() {}
}
