/*
 * Lets the folder's cell layout scroll forward based on its current child count, then marks the
 * folder's child count as synced.
 */
package com.android.launcher2;

class FolderChildCountRunnable implements Runnable {
    final Folder folder;

    FolderChildCountRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        int childCount = this.folder.contentLayout.getChildCount();
        ((FolderCellLayout) this.folder.contentLayout).scrollToNextIfNeeded(childCount);
        this.folder.childCountSynced = true;
    }
}
