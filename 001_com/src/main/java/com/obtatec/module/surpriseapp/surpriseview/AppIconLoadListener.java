/*
 * Receives the app-icon bitmap from a load and forwards it to the detail view as message 1 with
 * argument 0. It does this only if the bitmap still belongs to the package the view currently
 * shows.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.graphics.Bitmap;
import android.util.Log;

import com.obtatec.module.surpriseapp.BitmapCallback;

class AppIconLoadListener implements BitmapCallback {
    final SurpriseAppDetailView detailView;

    AppIconLoadListener(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void onBitmapSaved(final Bitmap bitmap, final String packageName) {
        // A result for a package the view no longer shows is ignored without logging.
        if (detailView.isCurrentPackage(packageName)) {
            if (bitmap == null) {
                Log.w("SurpriseAppDetailView", "Update app icon fail, bitmap is null");
            } else {
                detailView.sendBitmapMessage(bitmap, 1, 0);
            }
        }
    }

}
