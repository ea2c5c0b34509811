/*
 * IconCallback and PreviewCallback implement it by posting the bitmap to the detail view's
 * handler.
 */
package com.obtatec.module.surpriseapp;

import android.graphics.Bitmap;

/**
 * Hears an image that the detail view's loader threads fetched; null when it could not be had.
 */
interface DetailCallback {
    void onBitmapLoaded(Bitmap bitmap);
}
