/*
 * Routes one loaded preview bitmap, tagged with its slot index, to the detail view as message 2 so
 * it lands in the matching preview child.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.graphics.Bitmap;
import android.util.Log;

import com.obtatec.module.surpriseapp.BitmapCallback;

class PreviewBackgroundLoadListener implements BitmapCallback {
    final int index;
    final SurpriseAppDetailView detailView;

    PreviewBackgroundLoadListener(final SurpriseAppDetailView detailView, final int index) {
        super();
        this.detailView = detailView;
        this.index = index;
    }

    @Override
    public void onBitmapSaved(final Bitmap bitmap, final String packageName) {
        // A null result is only logged. A bitmap for a package no longer shown is recycled at
        // once, since nothing will display it.
        if (bitmap == null) {
            Log.w("SurpriseAppDetailView", "Update preview background fail, bitmap is null");
        } else if (!detailView.isCurrentPackage(packageName)) {
            bitmap.recycle();
        } else {
            detailView.sendBitmapMessage(bitmap, 2, index);
        }
    }

}
