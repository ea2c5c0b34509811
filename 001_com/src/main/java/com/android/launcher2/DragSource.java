/*
 * Adds to AppsCustomizeContainer2 a callback for a drag flung to delete, given its position and
 * vector.
 */
package com.android.launcher2;

import android.graphics.PointF;

/**
 * A view a drag can start from; the DragController reports the drop back through
 * onDropCompleted.
 */
public interface DragSource extends AppsCustomizeContainer2 {
    void onFlingToDelete(DragObject dragObject, int x, int y, PointF vec);
}
