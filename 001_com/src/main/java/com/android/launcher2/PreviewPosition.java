/*
 * Plain holder for one preview item's x and y offset, scale and index. The constructor sets all of
 * these, and mDrawable stays null until assigned.
 */
package com.android.launcher2;

import android.graphics.drawable.Drawable;

class PreviewPosition {
    public float offsetX;
    
    public float offsetY;
    
    public float mScale;
    
    public int index;
    
    public Drawable mDrawable;

    PreviewPosition(float x, float y, float scale, int index) {
        this.offsetX = x;
        this.offsetY = y;
        this.mScale = scale;
        this.index = index;
    }
}
