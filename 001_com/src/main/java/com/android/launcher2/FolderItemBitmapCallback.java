/*
 * Once the drag data is ready, starts a bitmap drag on the folder's drag controller with the
 * supplied view and bitmap.
 */
package com.android.launcher2;

class FolderItemBitmapCallback implements DragReadyListener {
    final Folder folder;

    FolderItemBitmapCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onDragReady(DragInfo dragInfo) {
        folder.dragController.startBitmapDrag(dragInfo.view, dragInfo.mBitmap);
    }
}
