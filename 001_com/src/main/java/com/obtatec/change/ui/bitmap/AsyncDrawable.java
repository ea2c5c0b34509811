/*
 * Placeholder drawable that shows a loading bitmap and links an image view to the task filling it;
 * the task is held weakly, so the drawable never keeps it alive.
 */
package com.obtatec.change.ui.bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.WeakReference;

public class AsyncDrawable extends BitmapDrawable {
	private final WeakReference workerReference;

	public AsyncDrawable(Resources res, Bitmap bitmap, BitmapWorkerTask bitmapWorkerTask) {
		super(res, bitmap);

		workerReference = new WeakReference(bitmapWorkerTask);
	}

	/** Returns the BitmapWorkerTask associated with this drawable. */
	public BitmapWorkerTask getBitmapWorkerTask() {
		// Returns null once the task has been garbage collected.
		return (BitmapWorkerTask) workerReference.get();
	}
}
