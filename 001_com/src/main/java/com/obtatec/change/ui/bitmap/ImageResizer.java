/*
 * Sample-size arithmetic for decoding images smaller than their source. calculateInSampleSize
 * picks a power-of-two step from the bounds. decodeSampledBitmap buffers a stream, reads its
 * bounds, picks the step and decodes once more.
 */
package com.obtatec.change.ui.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageWorker that scales the decoded bitmaps down to a target width and height.
 */
public abstract class ImageResizer extends ImageWorker {
	protected int mImageWidth;
	protected int mImageHeight;

	public ImageResizer(Context context, int imageWidth, int imageHeight) {
		super(context);
		mImageWidth = imageWidth;
		mImageHeight = imageHeight;
	}

	public ImageResizer(Context context, int imageSize) {
		// A single size asks for a square target with that side.
		this(context, imageSize, imageSize);
	}

	/**
	 * The largest power of two that keeps both sides at or above the requested size. A zero
	 * request leaves the image at full size.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		if (reqWidth <= 0 || reqHeight <= 0) {
			return inSampleSize;
		}
		// For a 1200x800 image and a 300x200 request, 2 gives 600x400 and 4 gives 300x200; 8 would
		// give 150 wide, so 4 is returned.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Reads the stream once and decodes it sampled to the requested size; without a requested size
	 * the width is bounded by maxWidth (the screen width).
	 */
	public static Bitmap decodeSampledBitmap(InputStream in, int reqWidth, int reqHeight, int maxWidth) {
		byte[] data;
		try {
			// The whole stream is buffered because it is decoded twice, once for bounds and once
			// for pixels, and a stream cannot be rewound.
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buff = new byte[8192];
			int len;
			while ((len = in.read(buff)) != -1) {
				out.write(buff, 0, len);
			}
			data = out.toByteArray();
		} catch (IOException e) {
			// A read failure returns null; the stream is closed in finally either way, and a
			// failing close is ignored.
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		// For a 2160x3840 image with no request and maxWidth 1080, the request becomes 1080x1920
		// and the sample size 2.
		if (reqWidth <= 0 && options.outWidth > maxWidth) {
			reqWidth = maxWidth;
			reqHeight = options.outHeight * maxWidth / options.outWidth;
		}
		options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
