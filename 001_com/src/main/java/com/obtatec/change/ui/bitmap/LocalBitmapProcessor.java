package com.obtatec.change.ui.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtatec.change.business.info.BaseInfo;
import com.obtatec.change.business.info.LiveCoverResolver;
import com.obtatec.change.business.manager.ResourceManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes a local resource image, scaled down to the size set by setImageSize.
 */
public class LocalBitmapProcessor implements BitmapProcessor {

	private static final String TAG = "LocalProcessor";
	protected ResourceManager businessManager;
	protected int imageWidth;
	protected int imageHeight;

	public LocalBitmapProcessor(ResourceManager businessManager) {
		this.businessManager = businessManager;
	}

	@Override
	public Bitmap processBitmap(ImageCache imageCache, Object data) {
		Bitmap bitmap = null;
		String identity = String.valueOf(data);
		BaseInfo baseInfo = LiveCoverResolver.getInstance().getInfo(identity);
		String path = baseInfo.path;
		LogUtil2.logDebug(TAG, "processBitmap processor" + identity + " path" + path);
		// Any failure is logged and gives a null bitmap instead of an exception.
		try {
			int id = businessManager.getResourceId(path);
			bitmap = decodeStream(id, baseInfo.filePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Two passes: one reads only the bounds to pick a sample size, one decodes the pixels.
	 */
	protected Bitmap decodeStream(int id, String path) {
		InputStream source = null;
		InputStream is = null;
		Bitmap bitmap = null;
		try {
			source = businessManager.openStream(id, path);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// If the first open fails, the options stay at their defaults and the second pass
			// decodes at full size.
			if (source != null) {
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(source, null, options);
				options.inPreferredConfig = Bitmap.Config.ARGB_8888;
				options.inJustDecodeBounds = false;
				// The sample size comes from the bounds just read and the target width and height.
				options.inSampleSize = BitmapSizeUtil.calculateInSampleSize(options, imageWidth, imageHeight);
			}
			LogUtil2.logDebug(TAG, "options.inSampleSize =" + options.inSampleSize);

			// the first stream was consumed by the bounds pass, so open it again
			is = businessManager.openStream(id, path);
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
	 * Must be called before decoding, because both sizes start at 0.
	 */
	@Override
	public void setImageSize(int width, int height) {
		this.imageWidth = width;
		this.imageHeight = height;
	}
}
