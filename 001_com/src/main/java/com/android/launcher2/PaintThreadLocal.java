/*
 * Uses createPaint as the initial value, which yields null here unless a subclass overrides it.
 */
package com.android.launcher2;

import android.graphics.Paint;

class PaintThreadLocal extends LocalValue {
    @Override
    protected Object initialValue() {
        return createPaint();
    }

    protected Paint createPaint() {
        return null;
    }
}
