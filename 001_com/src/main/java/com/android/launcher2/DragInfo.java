/*
 * Mutable holder for drag data, filled and read directly through its public fields; it has no
 * behavior.
 */
package com.android.launcher2;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class DragInfo {
    public AppsCustomizeContainer2 dragSource;
	   
    public Point offset;

    public View view;

    public Rect bounds;

    public Object tag;
    
    public int dropX;
    public int dropY;
    
    public Bitmap mBitmap;
    
    public int dragMode; 
    
    public float scale;

}
