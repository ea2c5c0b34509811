/*
 * Fetches one preview URL on a worker thread and reports once to the callback.
 */
package com.obtatec.module.surpriseapp;

import android.graphics.Bitmap;

/**
 * Fetches a preview on the preview thread, scaled to the requested size.
 */
class PreviewLoadTask implements Runnable {
    final SurpriseAppDetailView detailView;
    final PreviewRequest request;
    final DetailCallback callback;

    PreviewLoadTask(SurpriseAppDetailView detailView, PreviewRequest request, DetailCallback callback) {
        this.detailView = detailView;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A failed fetch skips the scaling and passes null; width and height must be positive,
        // because createScaledBitmap rejects zero.
        Bitmap raw = SurpriseAppHelper.fetchBitmap(request.url);
        callback.onBitmapLoaded(raw == null ? null
                : Bitmap.createScaledBitmap(raw, request.width, request.height, true));
    }
}
