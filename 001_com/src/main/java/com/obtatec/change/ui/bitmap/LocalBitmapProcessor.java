/*
 * Turns a cache key into a bitmap read from an entry opened through ZipManager. LiveCoverResolver
 * parses the key into a path and a subPath, and the path becomes an int handle. decodeStream then
 * reads the entry twice, first for its dimensions and then to decode it downsampled toward
 * imageWidth by imageHeight. Failures are caught and give null.
 */
package com.obtatec.change.ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.obtatec.change.business.local.GnzPath;
import com.obtatec.change.business.local.LiveCoverResolver;
import com.obtatec.change.business.manager.ZipManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a local resource image, scaled down to the size set by setBitmapWH.
 */
public class LocalBitmapProcessor implements IBitmapProcessor {

	private static final String TAG = "LocalProcessor";
	protected ZipManager businessManager;
	protected int imageWidth;
	protected int imageHeight;

	public LocalBitmapProcessor(ZipManager businessManager) {
		this.businessManager = businessManager;
	}

	@Override
	public Bitmap processBitmap(DiskLruCache diskCache, Object data) {
		Bitmap bitmap = null;
		String identity = String.valueOf(data);
		GnzPath baseInfo = LiveCoverResolver.getInstance().parsePath(identity);
		String path = baseInfo.path;
		LogUtil2.logDebug(TAG, "processBitmap processor" + identity + " path" + path);
		try {
			int id = businessManager.getGnzHandle(path);
			bitmap = decodeStream(id, baseInfo.subPath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	protected Bitmap decodeStream(int id, String path) {
		InputStream source = null;
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			source = businessManager.openEntry(id, path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// If the first open returns null the options keep their defaults, so a later
			// successful open decodes at full size with sample size 0, which BitmapFactory treats
			// as 1.
			if (source != null) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(source, null, options);
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inJustDecodeBounds = false;
				// calculateInSampleSize works from the dimensions just read into options and the
				// target size set by setBitmapWH.
				options.inSampleSize = ImageResizer.calculateInSampleSize(options, imageWidth, imageHeight);
			}
			LogUtil2.logDebug(TAG, "options.inSampleSize =" + options.inSampleSize);

			// the first stream was consumed by the bounds pass, so open it again
			is = businessManager.openEntry(id, path);
			if (is != null) {
				bitmap = BitmapFactory.decodeStream(is, null, options);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeQuietly(source);
			closeQuietly(is);
		}
		return bitmap;
	}

	private void closeQuietly(InputStream in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * setBitmapWH must be called before decoding, because both sizes start at 0.
	 */
	@Override
	public void setBitmapWH(int width, int height) {
		this.imageWidth = width;
		this.imageHeight = height;
	}
}
