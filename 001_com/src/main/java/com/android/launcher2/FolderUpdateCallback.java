/*
 * When an item is ready, finishes the folder's drag-out handling.
 */
package com.android.launcher2;

class FolderUpdateCallback implements ItemReadyCallback {
    final Folder folder;

    FolderUpdateCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onItemReady(LauncherItem item) {
        folder.finishDragOut();
    }
}
