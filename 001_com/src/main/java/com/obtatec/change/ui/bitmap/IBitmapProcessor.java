/*
 * Declares a bitmap processor that takes a target width and height and builds bitmaps using a disk
 * cache.
 */
package com.obtatec.change.ui.bitmap;

import com.bumptech.glide.disklrucache.DiskLruCache;

import android.graphics.Bitmap;

public interface IBitmapProcessor {
    public void setBitmapWH(int w, int h);

    public Bitmap processBitmap(DiskLruCache diskcache, Object data);
}
