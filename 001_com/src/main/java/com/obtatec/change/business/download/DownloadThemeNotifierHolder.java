/*
 * Holds the single DownloadThemeNotifier, created when this holder is first initialized.
 */
package com.obtatec.change.business.download;

class DownloadThemeNotifierHolder {
	static DownloadThemeNotifier instance = new DownloadThemeNotifier();

	private DownloadThemeNotifierHolder() {}
}
