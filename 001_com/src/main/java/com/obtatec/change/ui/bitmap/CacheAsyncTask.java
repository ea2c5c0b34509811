/*
 * Runs one cache operation of an ImageWorker off the UI thread, chosen by the Integer first
 * parameter: 0 clears, 1 opens the disk cache, 2 flushes, 3 closes; any other code does nothing.
 */
package com.obtatec.change.ui.bitmap;

import android.os.AsyncTask;

public class CacheAsyncTask extends AsyncTask {
	final ImageWorker mImageWorker;

	protected CacheAsyncTask(ImageWorker imageWorker) {
		mImageWorker = imageWorker;
	}

	@Override
	protected Void doInBackground(Object... params) {
		switch ((Integer) params[0]) {
		case 0:
			mImageWorker.clearCacheInternal();
			break;
		case 1:
			mImageWorker.initDiskCache();
			break;
		case 2:
			mImageWorker.flush();
			break;
		case 3:
			mImageWorker.closeCache();
			break;
		default:
			break;
		}
		return null;
	}
}
