/*
 * Holds the single DownloadProviderManager, created when this holder is first initialized.
 */
package com.obtatec.change.business.download;

class DownloadProviderManagerHolder {
	static DownloadProviderManager instance = new DownloadProviderManager();

	private DownloadProviderManagerHolder() {}
}
