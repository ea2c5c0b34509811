/*
 * Callback contract for a DownloadApp's lifecycle: any status change, plus start, pause and finish
 * events.
 */
package com.android.launcher2.download;

public interface DownloadListener {

	public abstract void onStatusChanged(DownloadApp app, int status);

	public abstract void onDownloadStart(DownloadApp app);

	public abstract void onDownloadPause(DownloadApp app);

	public abstract void onDownloadFinish(DownloadApp app);
}
