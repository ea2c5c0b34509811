/*
 * Decodes the image file named by String.valueOf(obj) into a Bitmap scaled toward the width and
 * height given to setBitmapWH, returning null if the file does not exist. A first pass reads only
 * the bounds, scaling is chosen from them, and a second pass decodes the pixels; the cache
 * argument is ignored.
 */
package com.obtatec.change.ui.bitmap;

import com.bumptech.glide.disklrucache.DiskLruCache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;

public class NormalFileProcessor implements IBitmapProcessor {
	private static final String TAG = "NormalFileProcessor";
	protected int mImageWidth;
	protected int mImageHeight;
	private int mTargetDensity;
	
	public NormalFileProcessor(int systemDensity) {
		mTargetDensity = systemDensity;
	}
	
	@Override
	public Bitmap processBitmap(DiskLruCache cache, Object obj) {
		LogUtil2.logDebug(TAG, "processBitmap obj " + obj.toString());
		final String filePath = String.valueOf(obj);
		Bitmap bitmap = null;
		File srcFile = new File(filePath);
		if (srcFile.exists()){
			final BitmapFactory.Options fullDecodeOptions = new BitmapFactory.Options();
			fullDecodeOptions.inJustDecodeBounds = true;
			FileUtil.decodeStream(fullDecodeOptions, filePath);
			
			fullDecodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			Log.d(TAG, "options.w=" + fullDecodeOptions.outWidth
					+ " options.h=" + fullDecodeOptions.outHeight);
			// Example: target 200x100 (wantRatio 2.0) and source 800x600 (ratio 1.33) takes the
			// width branch, so inDensity 800 and inTargetDensity 200 scale by 0.25 to 200x150,
			// filling the width and overflowing the height.
			if (mImageHeight != 0 && fullDecodeOptions.outHeight != 0) {
				float wantRatio = mImageWidth * 1.0f / mImageHeight;
				float ratio = fullDecodeOptions.outWidth * 1.0f / fullDecodeOptions.outHeight;
				
				// 通过density缩放，使图片适应目标宽高
				if(wantRatio >= ratio) {
					// 按宽度缩放到目标宽度
					fullDecodeOptions.inDensity = fullDecodeOptions.outWidth;
					fullDecodeOptions.inTargetDensity = mImageWidth; 
				} else {
					fullDecodeOptions.inDensity = fullDecodeOptions.outHeight;
					fullDecodeOptions.inTargetDensity = mImageHeight;
				}
			} else {
				// Used when no target height is set or the bounds pass reported zero height.
				fullDecodeOptions.inSampleSize = ImageResizer.calculateInSampleSize(fullDecodeOptions, mImageWidth, mImageHeight);
			}
			fullDecodeOptions.inJustDecodeBounds = false;
			
			bitmap = FileUtil.decodeStream(fullDecodeOptions, filePath);
			if(bitmap != null) {
				// Resets the density that inTargetDensity left on the bitmap, so Android does not
				// rescale it again when drawing.
				bitmap.setDensity(mTargetDensity);
			}
		}
		
		return bitmap;
	}

	@Override
	public void setBitmapWH(int width, int height) {
		mImageWidth = width;
		mImageHeight = height;
	}
}
