/*
 * Timer task that asks its live wallpaper polling service to poll for download changes whenever it
 * runs.
 */
package com.obtatec.change.business.download;

import java.util.TimerTask;

class DownloadLiveWpPollTask extends TimerTask {
	final DownloadLiveWpPollingService service;

	DownloadLiveWpPollTask(DownloadLiveWpPollingService service) {
		this.service = service;
	}
	
	@Override
	public void run() {
		service.pollDownloadChange();
	}
}
