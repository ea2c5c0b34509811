/*
 * Captures the view's appId at construction, so a bitmap that finishes after the view has moved to
 * another app carries the old id, and MessageHandler drops it.
 */
package com.obtatec.module.surpriseapp;

import android.graphics.Bitmap;

/**
 * Passes a loaded app icon to the detail view's handler, marked with the app it was loaded for.
 */
class IconCallback implements DetailCallback {
    final SurpriseAppDetailView detailView;
    final int appId;

    IconCallback(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
        this.appId = detailView.appId;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        detailView.postMessage(bitmap, MessageHandler.MSG_ICON, appId);
    }
}
