/*
 * When an item is ready, reflows the folder's cells from the drag origin cell to the target cell.
 */
package com.android.launcher2;

class FolderRefreshCallback implements ItemReadyCallback {
    final Folder folder;

    FolderRefreshCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onItemReady(LauncherItem item) {
        folder.reflowCells(folder.dragOriginCell, folder.cellTarget);
    }
}
