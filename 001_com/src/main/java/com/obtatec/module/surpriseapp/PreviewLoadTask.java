package com.obtatec.module.surpriseapp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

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
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(request.url).openStream();
            Bitmap raw = BitmapFactory.decodeStream(in);
            in.close();
            if (raw != null) {
                bitmap = Bitmap.createScaledBitmap(raw, request.width, request.height, true);
            }
        } catch (Exception e) {
            Log.w("SurpriseAppDetailView", "preview not loaded: " + request.url, e);
        }
        callback.onBitmapLoaded(bitmap);
    }
}
