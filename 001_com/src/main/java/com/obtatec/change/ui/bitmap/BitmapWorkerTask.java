/*
 * Loads one bitmap off the UI thread for an ImageWorker and shows it in an image view. The task
 * first waits while the worker is paused, then tries the disk cache, then the worker's own
 * processBitmap, and caches any result. On the UI thread it sets the bitmap only if the view still
 * points at this task. The pause state, exit flag and caches belong to the shared ImageWorker.
 */
package com.obtatec.change.ui.bitmap;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obtatec.change.framework.util.LogUtil2;

import java.lang.ref.WeakReference;

class BitmapWorkerTask extends AsyncTask {
	private final WeakReference mImageViewReference;
	private boolean mCacheHit;
	Object mData;

	final ImageWorker mImageWorker;

	public BitmapWorkerTask(final ImageWorker imageWorker, ImageView imageView) {
		mImageWorker = imageWorker;
		mImageViewReference = new WeakReference(imageView);
	}

	/**
	 * Returns the view only while its drawable still refers to this task; a view reused for other
	 * data yields null, so stale results are dropped.
	 */
	private ImageView getAttachedImageView() {
		final ImageView imageView = (ImageView) mImageViewReference.get();
		final BitmapWorkerTask bitmapWorkerTask = ImageWorker.getBitmapWorkerTask(imageView);

		if (this == bitmapWorkerTask) {
			return imageView;
		}

		return null;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return loadBitmapInBackground(params);
	}

	protected Bitmap loadBitmapInBackground(Object... params) {
		LogUtil2.logDebug("ImageWorker", "doInBackground - starting work");

		mData = params[0];
		final String dataString = String.valueOf(mData);
		Bitmap bitmap = null;

		// The flag is re-checked after every wake-up; once the task is cancelled, by an interrupt
		// or by the notifyAll in finishCancelled, the wait ends.
		synchronized (mImageWorker.mPauseWorkLock) {
			while (mImageWorker.mPauseWork && !isCancelled()) {
				try {
					mImageWorker.mPauseWorkLock.wait();
				} catch (InterruptedException e) {
				}
			}
		}

		// The disk cache is read only when fade-in is on and the view is still waiting for this
		// task.
		if (mImageWorker.mImageCache != null && !isCancelled() && getAttachedImageView() != null
			&& !mImageWorker.mExitTasksEarly && mImageWorker.isFadeIn()) {
			LogUtil2.logDebug("ImageWorker", "doInBackground - mImageCache work");
			bitmap = mImageWorker.mImageCache.getBitmapFromDiskCache(dataString, mImageWorker.mBitmapOptions);
			mCacheHit = bitmap != null;

		}

		if (bitmap == null && !isCancelled() && getAttachedImageView() != null
			&& !mImageWorker.mExitTasksEarly) {

			LogUtil2.logDebug("ImageWorker", "doInBackground - getAttachedImageView work");

			bitmap = mImageWorker.processBitmap(params[0]);
		}

		if (bitmap != null && mImageWorker.mImageCache != null) {
			// A bitmap read from disk is stored in memory only, so it is not written back to disk.
			final boolean diskWrite = mImageWorker.isFadeIn() && !mCacheHit;
			mImageWorker.mImageCache.addBitmapToCache(dataString, bitmap, diskWrite);
		}

		LogUtil2.logDebug("ImageWorker", "doInBackground - finished work");
		
		return bitmap;
	}

	@Override
	protected void onPostExecute(Object value) {
		Bitmap bitmap = (Bitmap) value;
		displayBitmap(bitmap);
	}

	protected void displayBitmap(Bitmap bitmap) {
		if (isCancelled() || mImageWorker.mExitTasksEarly) {
			bitmap = null;
		}

		final ImageView imageView = getAttachedImageView();
		if (bitmap != null && imageView != null) {
			LogUtil2.logDebug("ImageWorker", "onPostExecute - setting bitmap");

			mImageWorker.setImageBitmap(imageView, bitmap);
			mImageWorker.notifyImageLoaded(mData.toString());
		}
	}

	@Override
	protected void onCancelled(Object bitmap) {
		finishCancelled((Bitmap) bitmap);
	}

	protected void finishCancelled(Bitmap bitmap) {
		super.onCancelled(bitmap);
		// Wakes any task still waiting on the pause lock so it can see that it was cancelled.
		synchronized (mImageWorker.mPauseWorkLock) {
			mImageWorker.mPauseWorkLock.notifyAll();
		}
	}

}
