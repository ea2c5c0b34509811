/*
 * Loads images for ImageViews on a fixed pool of four worker threads, checking the memory cache on
 * the caller's thread, then the disk cache and finally a file decode on a worker. Each view is
 * given an AsyncDrawable2 placeholder that weakly holds its BitmapWorkRunnable, so a later request
 * for the same view can find and cancel the earlier one, and a finished worker binds only if it is
 * still the view's current runnable. Workers wait on the inherited pause lock while work is paused
 * and hand results back through one static handler, which calls setImageView.
 */
package com.obtatec.change.ui.bitmap;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ImageView;

import com.obtatec.change.framework.util.LogUtil2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class NormalFileImageFetcher extends ImageFetcher {
	private static final String TAG = "NormalFileImageFetcher";
	/**
	 * Shared by every fetcher instance; the no-argument Handler constructor binds it to the looper
	 * of the thread that first initializes this class, and that is where setImageView runs.
	 */
	private static final InternalHandler SHANDLER = new InternalHandler();
	private static final int MESSAGE_ON_UI_THREAD = 1;
	private ThreadPoolExecutor mThreadPoolExecutor;

	public NormalFileImageFetcher(Context context, int imageWidth,
			int imageHeight, String httpCacheDirName) {
		super(context, imageWidth, imageHeight, httpCacheDirName);
		// The cast holds because newFixedThreadPool returns a ThreadPoolExecutor; its queue is
		// unbounded, so extra requests wait rather than being rejected.
		mThreadPoolExecutor = (ThreadPoolExecutor) Executors.newFixedThreadPool(4);
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		LogUtil2.logDebug(TAG, "processBitmap " + data.toString());
		// A new processor is built per decode, taking the screen density from the inherited
		// resources and the fetcher's target size.
		IBitmapProcessor processor = new NormalFileProcessor(
				mResources.getDisplayMetrics().densityDpi);
		processor.setBitmapWH(mImageWidth, mImageHeight);
		return processor.processBitmap(null, data);
	}

	@Override
	public void loadImage(Object data, ImageView imageView,
			Bitmap loadingBitmap) {
		LogUtil2.logDebug(TAG, "loadImage withLoading " + data + " imageView "
				+ imageView);

		// An explicit loading bitmap wins; otherwise the fetcher's default placeholder is shown.
		final Bitmap loadingBmp;
		if (loadingBitmap != null) {
			loadingBmp = loadingBitmap;
		} else {
			loadingBmp = mLoadingBitmap;
		}

		Bitmap bitmap = null;
		if (mImageCache != null) {
			// The key is String.valueOf(data), the same key the worker uses for the disk cache and
			// for storing results.
			bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
		}

		if (bitmap != null) {
			Log.d(TAG, " Bitmap found in memory cache");
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork2(data, imageView)) {
			Log.d(TAG, "********mThreadPoolExecutor");
			final BitmapWorkRunnable task = new BitmapWorkRunnable(data, imageView);
			final AsyncDrawable2 asyncDrawable = new AsyncDrawable2(mResources,
					loadingBmp, task);
			// The placeholder must be set before submitting: the worker's getAttachedImageView
			// finds itself through this drawable, and without it the worker would give up.
			imageView.setImageDrawable(asyncDrawable);
			mThreadPoolExecutor.submit(task);
		}
	}

	/**
	 * Returns true if the current work has been canceled or if there was no
	 * work in progress on this image view. Returns false if the work in
	 * progress deals with the same data. The work is not stopped in that case.
	 */
	private boolean cancelPotentialWork2(Object data, ImageView imageView) {
		final BitmapWorkRunnable bitmapWorkerTask = getBitmapWorkerRunnable(imageView);

		// Cancelling only sets the old runnable's flag; its thread is not interrupted, and it
		// stops at its next flag check.
		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.mData;
			// An existing runnable with null data counts as different work and is cancelled.
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel();
				LogUtil2.logDebug(TAG, "cancelPotentialWork - cancelled work for "
						+ data);
			} else {
				// The same work is already in progress.
				return false;
			}
		}
		// No task associated with the ImageView, or an existing task was
		// cancelled.
		return true;
	}

	/**
	 * Returns null for a null view, a drawable that is not an AsyncDrawable2, or a runnable the
	 * weak reference has already lost.
	 */
	private static BitmapWorkRunnable getBitmapWorkerRunnable(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable2) {
				final AsyncDrawable2 asyncDrawable = (AsyncDrawable2) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	public class BitmapWorkRunnable implements Runnable {
		private Object mData;
		private final WeakReference<ImageView> mImageViewReference;
		/**
		 * Set by cancel from another thread and re-checked by run before each stage.
		 */
		private boolean mIsCancel;

		public BitmapWorkRunnable(Object data, ImageView imageView) {
			mImageViewReference = new WeakReference<ImageView>(imageView);
			mData = data;
		}
		
		public void run() {
			final String dataString = String.valueOf(mData);
			LogUtil2.logDebug(TAG, "run - data " + dataString + " cancel " + mIsCancel);
			// 1st Choice get from磁盘缓存
			Bitmap bitmap = null;
			synchronized (mPauseWorkLock) {
				// The loop re-checks both flags after every wakeup; an interrupt is only logged,
				// and the wait resumes.
				while (mPauseWork && !mIsCancel) {
					try {
						// 暂停期间等待唤醒
						LogUtil2.logDebug(TAG, " mPauseWorkLock.wait imageFetcher " + NormalFileImageFetcher.this);
						mPauseWorkLock.wait();
					} catch (InterruptedException e) {
						LogUtil2.logDebug(TAG, "run - InterruptedException");
					}
				}
			}
			if (!mIsCancel) {
				// The disk cache is read only while this runnable still owns the view, tasks are
				// not told to exit early, and isFadeIn() is true.
				if (mImageCache != null && !mIsCancel
						&& getAttachedImageView() != null
						&& !mExitTasksEarly && isFadeIn()) {
					LogUtil2.logDebug(TAG, "run - getBitmapFromDiskCache");
					bitmap = mImageCache.getBitmapFromDiskCache(dataString, mBitmapOptions);
				}
				// 2nd 缓存没命中的情况，这个时候去读文件
				if (bitmap == null && !mIsCancel
						&& getAttachedImageView() != null && !mExitTasksEarly) {
					LogUtil2.logDebug(TAG, "run - processBitmap");
					bitmap = processBitmap(mData);
				}
				// 3rd 把读到的图设置到缓存
				if (bitmap != null && mImageCache != null) {
					// The bitmap is stored under the same string key, with isFadeIn() passed
					// through.
					mImageCache.addBitmapToCache(dataString, bitmap, isFadeIn());
				}
				// The result is posted even when bitmap is null; setImageView then leaves the view
				// untouched.
				final RunnableResult<Bitmap> result = new RunnableResult<Bitmap>(this, bitmap);
				final Message message = SHANDLER.obtainMessage(MESSAGE_ON_UI_THREAD, result);
				message.sendToTarget();
			}
		}

		public void setImageView(Bitmap bitmap) {
			// Checked again on the handler thread, because cancellation or early exit may come
			// after the decode finished.
			if (isCancelled() || mExitTasksEarly) {
				bitmap = null;
			}
			final ImageView imageView = getAttachedImageView();
			if (bitmap != null && imageView != null) {
				LogUtil2.logDebug(TAG, "run - setImageView");
				NormalFileImageFetcher.this.setImageBitmap(imageView, bitmap);
				notifyImageLoaded(mData.toString());
				// With no target size (both zero), the view's minimum size is raised to the
				// bitmap's pixel size.
				if (NormalFileImageFetcher.this.mImageWidth == 0
						&& NormalFileImageFetcher.this.mImageHeight == 0) {
					imageView.setMinimumWidth(bitmap.getWidth());
					imageView.setMinimumHeight(bitmap.getHeight());
				}
			}
		}

		public void cancel() {
			mIsCancel = true;
		}

		public boolean isCancelled() {
			return mIsCancel;
		}

		/**
		 * Returns the view only if its drawable still points at this runnable; a view reused for
		 * other data, or one already collected, yields null.
		 */
		private ImageView getAttachedImageView() {
			final ImageView imageView = mImageViewReference.get();
			final BitmapWorkRunnable bitmapWorker = getBitmapWorkerRunnable(imageView);

			if (this == bitmapWorker) {
				return imageView;
			}
			return null;
		}
	}

	private static class RunnableResult<T> {
		public final BitmapWorkRunnable mRunnable;
		public final T[] mData;

		/**
		 * The varargs form wraps a single bitmap in a one-element array, which the handler reads
		 * as mData[0].
		 */
		RunnableResult(BitmapWorkRunnable Runnable, T... data) {
			mRunnable = Runnable;
			mData = data;
		}
	}

	private static class InternalHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			RunnableResult result = (RunnableResult) msg.obj;
			Bitmap bitmap = (Bitmap) result.mData[0];
			switch (msg.what) {
			case MESSAGE_ON_UI_THREAD:
				result.mRunnable.setImageView(bitmap);
				break;
			}
		}
	}
	
    /**
     * A custom Drawable that will be attached to the imageView while the work
     * is in progress. Contains a reference to the actual worker task, so that
     * it can be stopped if a new binding is required, and makes sure that only
     * the last started worker task can bind its result.
     */
    public static class AsyncDrawable2 extends BitmapDrawable {
        private final WeakReference<BitmapWorkRunnable> mBitmapWorkRunnableReference;

        public AsyncDrawable2(Resources res, Bitmap bitmap, BitmapWorkRunnable bitmapWorkTask) {
            super(res, bitmap);
            mBitmapWorkRunnableReference = new WeakReference<BitmapWorkRunnable>(
                    bitmapWorkTask);
        }

        public BitmapWorkRunnable getBitmapWorkerTask() {
            return mBitmapWorkRunnableReference.get();
        }
    }
}
