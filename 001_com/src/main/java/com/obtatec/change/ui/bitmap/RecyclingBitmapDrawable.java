/*
 * BitmapDrawable that keeps only a weak reference to its BitmapWorkerTask, so the drawable does
 * not keep the task reachable; getBitmapWorkerTask returns null once the task is collected.
 */
package com.obtatec.change.ui.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class RecyclingBitmapDrawable extends BitmapDrawable {

	private final WeakReference workerRef;

	public RecyclingBitmapDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask workerBitmap) {
		super(res, bitmap);
		workerRef = new WeakReference(workerBitmap);
	}

	public BitmapWorkerTask getBitmapWorkerTask() {
		return (BitmapWorkerTask) workerRef.get();
	}
}
