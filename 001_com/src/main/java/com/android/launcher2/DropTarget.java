/*
 * Two callbacks for a drop target: one gets the source, the dropped item and the drag action, the
 * other the end of the drag.
 */
package com.android.launcher2;

/**
 * Told by the DragController when a drag starts and when it ends.
 */
public interface DropTarget {
    void onDropItem(AppsCustomizeContainer2 source, Object info, int dragAction);

    void onDragEnd();
}
