/*
 * Variant of LocalBitmapProcessor that ignores the file named by subPath and decodes a fixed file
 * from the same folder, trying 1.jpg first and 1.vld second.
 */
package com.obtatec.change.ui.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.disklrucache.DiskLruCache;
import com.obtatec.change.business.local.GnzPath;
import com.obtatec.change.business.local.LiveCoverResolver;
import com.obtatec.change.business.manager.ZipManager;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.File;

public class ResourceBitmapProcessor extends LocalBitmapProcessor {
	private final static String TAG = ResourceBitmapProcessor.class.getSimpleName();
	
	private static final String JPG_NAME = "1.jpg";
	private static final String VLD_NAME = "1.vld";
	
	public ResourceBitmapProcessor(ZipManager businessManager) {
		super(businessManager);
	}

	@Override
	public Bitmap processBitmap(DiskLruCache diskCache, Object data) {
		Bitmap bitmap = null;
		String identity = String.valueOf(data);
		GnzPath baseInfo = LiveCoverResolver.getInstance().parsePath(identity);
        String path = baseInfo.path;
		LogUtil2.logDebug(TAG, "processBitmap processor" + identity + " path" + path);
		// Unlike the base class, an exception from getGnzHandle is not caught here and reaches the
		// caller.
		int themeId = businessManager.getGnzHandle(path);
		// For a subPath such as covers/a/preview.png the parent is covers/a, which gives
		// covers/a/1.jpg.
		String parent = new File(baseInfo.subPath).getParent();
		bitmap = decodeStream(themeId, parent + File.separator + JPG_NAME);
		if (bitmap == null) {
			bitmap = decodeStream(themeId, parent + File.separator + VLD_NAME);
		}
		return bitmap;
	}
}
