package com.obtatec.change.business.download;

/**
 * Base for the per-type reactions registered with DownLoadObserver under a key.
 */
public abstract class DownloadChangeHandler {
	public static final String TAG = DownloadChangeHandler.class.getSimpleName();
	
	protected abstract void doChange();
}
