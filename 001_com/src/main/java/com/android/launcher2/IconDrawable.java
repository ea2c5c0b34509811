/*
 * Wraps an icon bitmap with no resources, and reports the bitmap's own pixel width and height as
 * its intrinsic size.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * An icon bitmap as a drawable, at the bitmap's own pixel size (a BitmapDrawable made without
 * resources would scale it to the default density).
 */
public class IconDrawable extends BitmapDrawable {
    public IconDrawable(Bitmap bitmap) {
        super(null, bitmap);
    }

    @Override
    public int getIntrinsicWidth() {
        // -1 is the Drawable value for no intrinsic size; it comes back when there is no bitmap.
        return getBitmap() != null ? getBitmap().getWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        return getBitmap() != null ? getBitmap().getHeight() : -1;
    }
}
