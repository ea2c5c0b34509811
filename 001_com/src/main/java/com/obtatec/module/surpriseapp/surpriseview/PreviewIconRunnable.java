/*
 * Downloads one preview image scaled to the request's size and draws the surprise_preview_bg
 * drawable at the same size as a frame. It then composites the two into an ARGB_4444 bitmap and
 * hands that to the callback with the request's package. The callback is called at most once per
 * run and owns whichever bitmap it receives.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.obtatec.module.surpriseapp.BitmapCallback;
import com.obtatec.module.surpriseapp.ImageRequest;
import com.obtatec.module.surpriseapp.net.ImageDownloader;

class PreviewIconRunnable implements Runnable {
    final ImageRequest previewRequest;
    final BitmapCallback callback;
    final SurpriseAppDetailView detailView;

    PreviewIconRunnable(final SurpriseAppDetailView detailView, final ImageRequest previewRequest, final BitmapCallback callback) {
        super();
        this.detailView = detailView;
        this.previewRequest = previewRequest;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = ImageDownloader.downloadScaledImage(previewRequest.url, previewRequest.height, previewRequest.width);
        // A failed download only logs, and the callback is never called.
        if (bitmap == null) {
            Log.w("SurpriseAppDetailView", "request preview fail. bitmap is null");
        } else {
            Drawable background = detailView.mContext.getResources().getDrawable(R.drawable.surprise_preview_bg);
            // Draw the downloaded preview onto the frame; fall back to the plain preview if that fails
            Bitmap position = BitmapUtils.drawableToBitmap(background, previewRequest.width, previewRequest.height);
            Bitmap result = BitmapUtils.compositeBitmap(position, bitmap, Config.ARGB_4444);
            // When compositing succeeds, the callback gets the composite and the downloaded bitmap
            // is recycled here. When it fails, the callback receives the downloaded bitmap itself,
            // which is therefore left unrecycled.
            if (result != null) {
                callback.onBitmapSaved(result, previewRequest.pkg);
                bitmap.recycle();
            } else {
                callback.onBitmapSaved(bitmap, previewRequest.pkg);
            }
            // The frame bitmap serves only as input to compositing and is recycled in both
            // branches.
            position.recycle();
        }
    }

}
