/*
 * Base drag callback that stores the paged view, the drag position array and the drag object. Its
 * onItemReady does nothing, and subclasses override it.
 */
package com.android.launcher2;

class DragAlarm implements ItemReadyCallback {
    final AppsCustomizePagedView mView;
    protected float[] mDragPosition;
    protected DragObject mDragInfo;
    
    public DragAlarm(AppsCustomizePagedView view, float[] position, DragObject dragInfo) {
        mView = view;
        mDragPosition = position;
        mDragInfo = dragInfo;
    }
    
    @Override
    public void onItemReady(LauncherItem item) {
    }
}
