/*
 * Contract for a drag-scroll client that reports drag state, whether a drop is allowed per
 * direction, and hears scroll and drag starts and ends.
 */
package com.android.launcher2;

public interface DragScrollCallback {
    boolean canDropAt(int x, int y, int direction);

    boolean isDragging();

    void onDragEnd();

    void onDragStart();

    void onScrollEnd();

    void onScrollStart(int direction);
}
