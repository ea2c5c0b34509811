/*
 * Callback invoked with a DragInfo once the data needed for a drag is ready.
 */
package com.android.launcher2;

public interface DragReadyListener {
    public void onDragReady(DragInfo dragInfo);
}
