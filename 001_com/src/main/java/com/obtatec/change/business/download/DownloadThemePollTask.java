/*
 * Timer task that asks its theme polling service to poll for download changes whenever it runs.
 */
package com.obtatec.change.business.download;

import java.util.TimerTask;

class DownloadThemePollTask extends TimerTask {
	final DownloadThemePollingService service;

	DownloadThemePollTask(DownloadThemePollingService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		this.service.pollDownloadChange();
	}
}
