/*
 * Records where a dragged item came from; the cell and screen start at -1 and the span at one
 * cell.
 */
package com.android.launcher2;

import android.view.View;

/**
 * The item a drag took from a CellLayout page: the view, the cell and span it left, and the
 * page's screen. Made by CellLayout.createDragSession.
 */
public class DragSession {
    public View view;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int screen = -1;
}
