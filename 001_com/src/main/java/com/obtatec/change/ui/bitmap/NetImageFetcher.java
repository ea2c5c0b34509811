/*
 * Loads images from URLs on a fixed-size thread pool. It checks the memory cache first, then the
 * HTTP disk cache, and on a miss downloads into a disk cache entry. loadImage puts a loading
 * drawable tied to a BitmapWorkerTask on the view and starts the task on executor. processBitmap,
 * the override that produces each bitmap, waits while work is paused, fills the disk entry through
 * downloadBitmap and decodes the stored file. When mProgressEnable is set, download progress is
 * reported as a percent.
 */
package com.obtatec.change.ui.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class NetImageFetcher extends ImageFetcher {

	private static final String TAG = "NetImageFetcher";
	private static final int ONE_B = 1;
	private static final int ONE_A = 1;
	private ThreadPoolExecutor executor;
	private int corePoolSize = 4;

	public NetImageFetcher(Context context, int imageWidth, int imageHeight, String cacheDir) {
		super(context, imageWidth, imageHeight, cacheDir);
		// newFixedThreadPool returns a ThreadPoolExecutor, and the cast lets setCorePoolSize
		// resize the pool later; the pool starts with 4 threads.
		executor = (ThreadPoolExecutor) Executors.newFixedThreadPool(corePoolSize);
	}

	private void publishProgress(String url, int totalSize, int downloadSize) {
		// Integer percent, for example 40960 * 100 / 81920 = 50. A total size of 0 reports 0.
		int progress = totalSize != 0 ? downloadSize * 100 / totalSize : 0;
		LogUtil2.logDebug(TAG, "computerProgress totalSize " + totalSize + " downloadSize " + downloadSize + " percent " + progress);
		notifyProgress(url, progress);
	}

	@Override
	public void loadImage(Object data, ImageView imageView) {
		LogUtil2.logDebug(TAG, "loadImage " + data);
		// A null data object is ignored and the view is left unchanged.
		if (data != null) {
			if (data.equals("http://images.example/default")) {
				BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
				AsyncDrawable drawable = new AsyncDrawable(
						mResources, mLoadingBitmap, task);
				imageView.setImageDrawable(drawable);
			} else {
				Bitmap bitmap = null;
				final String dataString = String.valueOf(data);
				if (mImageCache != null) {
					bitmap = mImageCache.getBitmapFromMemCache(dataString);
				}
				// A memory-cache hit sets the bitmap at once and reports the load, with no task
				// started.
				if (bitmap != null) {
					Log.d(TAG, " Bitmap found in memory cache");
					imageView.setImageBitmap(bitmap);
					notifyImageLoaded(data.toString());
				} else if (cancelPotentialWork(data, imageView)) {
					Log.d(TAG, "********mThreadPoolExecutor");
					BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
					AsyncDrawable drawable = new AsyncDrawable(
							mResources, mLoadingBitmap, task);
					imageView.setImageDrawable(drawable);
					// With a single worker, queued requests are dropped first so this newest load
					// runs next; a load already running continues.
					if (corePoolSize == 1) {
						executor.getQueue().clear();
					}
					task.executeOnExecutor(executor, data);
				}
			}
		}
	}

	@Override
	public void loadImage(Object data, ImageView imageView, Bitmap loadingBitmap) {
		LogUtil2.logDebug(TAG, "loadImage withLoading " + data + " imageView " + imageView);
		// Unlike the other overload, this one takes its own loading bitmap, falling back to
		// mLoadingBitmap, and does not notify on a cache hit.
		if (loadingBitmap == null) {
			loadingBitmap = mLoadingBitmap;
		}
		Bitmap bitmap = null;
		if (mImageCache != null) {
			bitmap = mImageCache.getBitmapFromMemCache(String.valueOf(data));
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else if (cancelPotentialWork(data, imageView)) {
			BitmapWorkerTask task = new BitmapWorkerTask(this, imageView);
			AsyncDrawable drawable = new AsyncDrawable(
					mResources, loadingBitmap, task);
			imageView.setImageDrawable(drawable);
			task.executeOnExecutor(executor, data);
		}
	}

	public boolean downloadBitmap(String urlString, OutputStream outputStream) {
		HttpURLConnection urlConnection = null;
		BufferedOutputStream out = null;
		BufferedInputStream in = null;
		disableConnectionReuseIfNecessary();
		try {
			final URL url = new URL(urlString);
			urlConnection = (HttpURLConnection) url.openConnection();
			// Asking for an uncompressed response keeps getContentLength equal to the number of
			// bytes read, which the final size check relies on.
			urlConnection.setRequestProperty("Accept-Encoding", "identity");
			in = new BufferedInputStream(urlConnection.getInputStream(), 8192);
			out = new BufferedOutputStream(outputStream, 8192);
			byte[] buff = new byte[8192];
			int len;
			int totalSize = urlConnection.getContentLength();
			int downloadSize = 0;
			// publish progress roughly every tenth of the content
			int previousPublishSize = totalSize / 100 * 10;
			// For 81920 bytes the threshold is 81920 / 100 * 10 = 8190, so progress goes out after
			// each run of more than 8190 bytes; a length of -1 gives 0 and publishes after every
			// read.
			int sizeAfterLastPublish = 0;
			while ((len = in.read(buff, 0, 8192)) != -1) {
				out.write(buff, 0, len);
				downloadSize += len;
				if (mProgressEnable) {
					sizeAfterLastPublish += len;
					if (sizeAfterLastPublish > previousPublishSize) {
						publishProgress(urlString, totalSize, downloadSize);
						sizeAfterLastPublish = 0;
					}
				}
			}

			out.flush();
			if (mProgressEnable) {
				// Passing totalSize twice reports 100 whenever the length is nonzero.
				publishProgress(urlString, totalSize, totalSize);
			}
			// Success means the bytes read equal the reported content length.
			if (totalSize != downloadSize) {
				return false;
			} else {
				return true;
			}
		} catch (final IOException e) {
			// IO failures are logged and end in false; closing out also closes the caller's
			// outputStream.
			LogUtil2.logError(TAG, "Error in downloadBitmap - " + e);
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException e) {
			}
		}
		return false;
	}

	@Override
	protected Bitmap processBitmap(Object data) {
		LogUtil2.logDebug(TAG, "processBitmap data " + data);
		String urlString = data.toString();
		synchronized (mPauseWorkLock) {
			// Waits while mPauseWork is set, until notified on mPauseWorkLock; an interrupt is
			// only logged and the wait resumes.
			while (mPauseWork) {
				try {
					mPauseWorkLock.wait();
				} catch (InterruptedException e) {
					LogUtil2.logDebug(TAG, "processBitmap InterruptedException ");
				}
			}
		}

		final String key = ImageCache.hashKeyForDisk(urlString);
		Bitmap bitmap = null;
		if (mHttpDiskCache != null) {
			try {
				DiskLruCache.Value snapshot = mHttpDiskCache.get(key);
				// On a miss the URL is downloaded into file 0 of a new edit, which is committed
				// only for a complete download and aborted otherwise, and the entry is then read
				// again; a null editor skips the download.
				if (snapshot == null) {
					DiskLruCache.Editor editor = mHttpDiskCache.edit(key);
					if (editor != null) {
						if (downloadBitmap(urlString, new FileOutputStream(editor.getFile(0)))) {
							editor.commit();
						} else {
							editor.abort();
						}
					}
					snapshot = mHttpDiskCache.get(key);
				}
				// Without an HTTP disk cache, or when the entry is still absent, the result is
				// null; decoding uses the target size and the screen width.
				if (snapshot != null) {
					bitmap = decodeSampledBitmap(new FileInputStream(snapshot.getFile(0)), mImageWidth, mImageHeight, mResources.getDisplayMetrics().widthPixels);
				}
			} catch (final IOException e) {
				LogUtil2.logDebug(TAG, "processBitmap IOException - " + e);
			} catch (final IllegalStateException e) {
				LogUtil2.logDebug(TAG, "processBitmap IllegalStateException - " + e);
			}
		}
		return bitmap;
	}

	public void setProgressEnabled(boolean isProgressEnabled) {
		mProgressEnable = isProgressEnabled;
	}

	public void setCorePoolSize(int corePoolSize) {
		if (executor != null && corePoolSize > 0) {
			this.corePoolSize = corePoolSize;
			// Non-positive sizes are ignored. Raising the maximum first keeps it at least the new
			// core size while setCorePoolSize runs, because ThreadPoolExecutor rejects a core size
			// above the maximum; the maximum is then set equal to the core size.
			executor.setMaximumPoolSize(Math.max(corePoolSize, executor.getMaximumPoolSize()));
			executor.setCorePoolSize(corePoolSize);
			executor.setMaximumPoolSize(corePoolSize);
		}
	}
}
