package com.android.launcher2;

import android.graphics.Canvas;

/**
 * Each thread's initial value is a new Canvas with no bitmap set.
 */
class CanvasThreadLocal extends LocalValue {
    @Override
    protected Object initialValue() {
        return new Canvas();
    }
}
