/*
 * Supplies a new Rect as each initial value; subclasses may override newRect.
 */
package com.android.launcher2;

import android.graphics.Rect;

class RectThreadLocal extends LocalValue {
    @Override 
    protected Object initialValue() { 
        return newRect();
    }
    
    protected Rect newRect() {
        return new Rect();
    }
}
