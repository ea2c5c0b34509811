/*
 * Holds the values for one drag, including view, bitmap, source, payload, position, region,
 * offset, scale and action, as public mutable fields with no methods or defaults.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ActionParam {
    public View view;
    public Bitmap mBitmap;
    public DragSource mSource;
    public Object dragInfo;
    public int mDragLayerX;
    public int mDragLayerY;
    public Rect mDragRegion;
    public Point mDragOffset;
    public float mInitialDragViewScale;
    public int mDragAction;
}
