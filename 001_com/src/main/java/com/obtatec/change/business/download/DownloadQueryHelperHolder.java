/*
 * Holds the single DownloadDbHelper, created when this holder is first initialized.
 */
package com.obtatec.change.business.download;

class DownloadQueryHelperHolder {
	static DownloadDbHelper helper = new  DownloadDbHelper();

	private DownloadQueryHelperHolder() {}
}
