package com.android.launcher2;

import android.graphics.drawable.Drawable;

/**
 * ThreadLocal class holding a weakly referenced drawable per thread
 */
class DrawableCache extends WeakReferenceThreadLocal<Drawable> {
    @Override
    protected Drawable initialValue() {
        // No drawable is cached until a thread sets one.
        return null;
    }
}
