/*
 * Base for loaders that put bitmaps into image views through a memory and disk cache. loadImage
 * serves memory-cache hits at once. Otherwise it places an AsyncDrawable holding the loading
 * bitmap in the view and starts a BitmapWorkerTask, which reads the disk cache or calls the
 * subclass's processBitmap. The pause flag, its lock, the exit flag and the cache are shared with
 * those tasks. Until initCache runs, and after close, every cache step is skipped.
 */
package com.obtatec.change.ui.bitmap;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.obtatec.change.framework.util.LogUtil2;

public abstract class ImageWorker {
	private static final String TAG = "ImageWorker";

	protected static final int DEFAULT_IMAGE_SIZE = 200;

	protected boolean mExitTasksEarly = false;

	protected boolean mPauseWork = false;

	/**
	 * Tasks wait on this lock while mPauseWork is set; notifyAll on it wakes them.
	 */
	protected final Object mPauseWorkLock = new Object();

	protected Resources mResources;

	protected ImageCache mImageCache;

	private boolean mFadeIn = false;

	private ImageCache.ImageCacheParams mImageCacheParams;

	protected Bitmap mLoadingBitmap;

	protected BitmapFactory.Options mBitmapOptions;

	private static final int MESSAGE_CLEAR = 0;

	private static final int MESSAGE_INIT_DISK_CACHE = 1;

	private static final int MESSAGE_FLUSH = 2;

	private static final int MESSAGE_CLOSE = 3;

	private BitmapLoadCallback mListener;

	protected ImageWorker(Context context) {
		mResources = context.getResources();
	}

	public void setFadeIn(boolean fadeIn) {
		mFadeIn = fadeIn;
	}

	public void setLoadingBitmap(Bitmap bitmap) {
		mLoadingBitmap = bitmap;
	}

	public void setBitmapOptions(BitmapFactory.Options options) {
		mBitmapOptions = options;
	}

	public void setListener(BitmapLoadCallback listener) {
		mListener = listener;
	}

	public void loadImage(Object data, ImageView imageView) {
		// data must be non-null. The default marker gets the loading bitmap and a task that is
		// never executed; that task's null mData lets a later load for this view cancel it and go
		// ahead.
		if (data.equals("http://com.obtatec.change/default")) {
			final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, mLoadingBitmap, task);
			imageView.setImageDrawable(asyncDrawable);
			return;
		}
		Bitmap bitmap = null;

		if (mImageCache != null) {
			bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
		}

		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			notifyImageLoaded(data.toString());
		} else if (cancelPotentialWork(data, imageView)) {
			final BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
			final AsyncDrawable asyncDrawable = new AsyncDrawable(mResources, mLoadingBitmap, task);
			imageView.setImageDrawable(asyncDrawable);
			// Runs the task on the executor shared by the bitmap loaders
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data);
			
			LogUtil2.logDebug(TAG, "executeOnExecutor data " + data.toString());
		}
	}

	/**
	 * As loadImage, showing loadingBitmap (or the default one when null) while it loads.
	 */
	public void loadImage(Object data, ImageView imageView, Bitmap loadingBitmap) {
		// This works because loadImage builds the AsyncDrawable before returning; the shared
		// default is restored right after.
		Bitmap defaultBitmap = mLoadingBitmap;
		if (loadingBitmap != null) {
			mLoadingBitmap = loadingBitmap;
		}
		loadImage(data, imageView);
		mLoadingBitmap = defaultBitmap;
	}

	public boolean isFadeIn() {
		return mFadeIn;
	}

	protected void initDiskCache() {
		if (mImageCache != null) {
			mImageCache.initDiskCache();
		}
	}

	public void initCache(FragmentManager fragmentManager, ImageCache.ImageCacheParams cacheParams) {
		mImageCacheParams = cacheParams;
		mImageCache = ImageCache.getInstance(mImageCacheParams);

		// The memory cache is ready at once; the disk cache is opened on a background task.
		new CacheAsyncTask(this).execute(MESSAGE_INIT_DISK_CACHE);
	}

	protected void flush() {
		if (mImageCache != null) {
			mImageCache.flush();
		}
	}

	protected void closeCache() {
		if (mImageCache != null) {
			mImageCache.close();
			// Nulling the cache makes later cache steps and loads skip caching.
			mImageCache = null;
		}
	}

	public void clearCache() {
		new CacheAsyncTask(this).execute(MESSAGE_CLEAR);
	}

	protected void clearCacheInternal() {
		if (mImageCache != null) {
			mImageCache.clearCache();
		}
	}

	public void flushCache() {
		new CacheAsyncTask(this).execute(MESSAGE_FLUSH);
	}

	public void close() {
		closeCache();
	}

	static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView) {
		if (imageView != null) {
			final Drawable drawable = imageView.getDrawable();
			if (drawable instanceof AsyncDrawable) {
				final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
				return asyncDrawable.getBitmapWorkerTask();
			}
		}
		return null;
	}

	/**
	 * Returns true when a new task should start: either the view has no task, or its task was for
	 * other data and has been cancelled with interruption. Example: the view is loading A and B is
	 * requested, so A is cancelled and true is returned; requesting A again while A loads returns
	 * false.
	 */
	public static boolean cancelPotentialWork(Object data, ImageView imageView) {
		final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
		if (bitmapWorkerTask != null) {
			final Object bitmapData = bitmapWorkerTask.mData;
			if (bitmapData == null || !bitmapData.equals(data)) {
				bitmapWorkerTask.cancel(true);
				LogUtil2.logDebug(TAG, "cancelPotentialWork - cancelled work for " + data);
			} else {
				return false;
			}
		}
		return true;
	}

	protected abstract Bitmap processBitmap(Object data);

	/**
	 * Looks only in the memory cache; returns null before initCache or after close.
	 */
	public Bitmap getBitmapFromCache(String data) {
		if (mImageCache == null) {
			return null;
		}

		return mImageCache.getBitmapFromMemCache(data);
	}

	/**
	 * Subclasses should override this method to define any processing or work
	 * that must happen after an image has been loaded. For example, this method
	 * might be used if the view needs to be updated after an image has been
	 * loaded.
	 */
	protected void setImageBitmap(ImageView imageView, Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	public void onImageLoaded(Object data, ImageView imageView, Bitmap bitmap) {
	}

	protected void notifyImageLoaded(String imageUri) {
		if (mListener != null) {
			mListener.onError(imageUri);
		}
	}

	protected void notifyProgress(String imageUri, int progress) {
		if (mListener != null) {
			mListener.onProgress(imageUri, progress);
		}
	}

}
