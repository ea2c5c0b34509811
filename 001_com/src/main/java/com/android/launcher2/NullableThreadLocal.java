/*
 * Slot whose initial value is null, supplied through the overridable getInitialBitmap hook.
 */
package com.android.launcher2;

import android.graphics.Bitmap;

class NullableThreadLocal extends LocalValue {
    protected Bitmap getInitialBitmap() {
        return null;
    }

    @Override
    protected Object initialValue() {
        return getInitialBitmap();
    }
}
