/*
 * Contract for a view that takes part in a drag. It is asked whether it accepts a drop, may hand
 * the drop to a delegate, and reports its position and bounds. It receives the enter, move, over,
 * exit and drop callbacks.
 */
package com.android.launcher2;

import android.graphics.PointF;
import android.graphics.Rect;

public interface DeletableView {
    public static final String TAG = "DropTarget";

    boolean acceptDrop(DragObject dragObject);

    DeletableView getDropTargetDelegate(DragObject dragObject);

    void getHitRect(Rect outRect);

    int getLeft();

    void getLocationInDragLayer(int[] loc);

    int getTop();

    boolean isDropEnabled();

    void onDragEnter(DragObject dragObject);

    void onDragExit(DragObject dragObject);

    void onDragMove(DragObject dragObject);

    void onDragOver(DragObject dragObject, int x, int y, PointF velocity);

    void onDrop(DragObject dragObject);
}
