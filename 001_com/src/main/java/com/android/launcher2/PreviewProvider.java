/*
 * Supplies a bitmap on request for use as a preview.
 */
package com.android.launcher2;

import android.graphics.Bitmap;

interface PreviewProvider {
  Bitmap getPreviewBitmap();
}
