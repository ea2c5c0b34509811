/*
 * Drag-ready listener that starts a full drag on the paged view's drag controller. It passes on
 * the view, bitmap, source, tag, drop position, offset and scale gathered in the drag info.
 */
package com.android.launcher2;

class EditModeFullDropCallback implements DragReadyListener {
    final EditModeAppsPagedView pagedView;

    EditModeFullDropCallback(EditModeAppsPagedView pagedView) {
        this.pagedView = pagedView;
    }

    @Override
    public void onDragReady(DragInfo dragInfo) {
        this.pagedView.mDragController.startDrag(dragInfo.view, dragInfo.mBitmap, dragInfo.dragSource, dragInfo.tag, dragInfo.dropY, dragInfo.offset, dragInfo.scale);
    }
}
