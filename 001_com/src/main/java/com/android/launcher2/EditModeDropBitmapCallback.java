/*
 * Drag-ready listener that starts a bitmap drag on the paged view's drag controller, using the
 * prepared view and bitmap.
 */
package com.android.launcher2;

class EditModeDropBitmapCallback implements DragReadyListener {
    final EditModeAppsPagedView pagedView;

    EditModeDropBitmapCallback(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onDragReady(DragInfo dragInfo) {
        this.pagedView.mDragController.startBitmapDrag(dragInfo.view, dragInfo.mBitmap);
    }
}
