/*
 * LocalValue whose initial value comes from createDefaultDrawable, which yields null unless a
 * subclass overrides it.
 */
package com.android.launcher2;

import android.graphics.drawable.Drawable;

class DrawableThreadLocal extends LocalValue {
    DrawableThreadLocal() {
    }

    @Override
    protected Object initialValue() {
        return createDefaultDrawable();
    }

    protected Drawable createDefaultDrawable() {
        return null;
    }
}
