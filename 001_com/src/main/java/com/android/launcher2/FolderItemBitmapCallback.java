package com.android.launcher2;

/**
 * Passes the bitmap delivered with the drag info on to the drag controller for that view.
 */
class FolderItemBitmapCallback implements DragInfoCallback {
    final Folder folder;

    FolderItemBitmapCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onDragInfo(DragInfo dragInfo) {
        folder.mDragController.setDragBitmap(dragInfo.view, dragInfo.mBitmap);
    }
}
