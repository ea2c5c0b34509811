/*
 * Encodes the slot in the message code as MSG_PREVIEW + index, so index 3 posts what 13, and
 * captures appId at construction, so MessageHandler can place the bitmap or drop it if the shown
 * app has changed.
 */
package com.obtatec.module.surpriseapp;

import android.graphics.Bitmap;

/**
 * Passes a loaded preview to the detail view's handler for its slot, marked with the app it was
 * loaded for.
 */
class PreviewCallback implements DetailCallback {
    final SurpriseAppDetailView detailView;
    final int index;
    final int appId;

    PreviewCallback(SurpriseAppDetailView detailView, int index) {
        this.detailView = detailView;
        this.index = index;
        this.appId = detailView.appId;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        detailView.postMessage(bitmap, MessageHandler.MSG_PREVIEW + index, appId);
    }
}
