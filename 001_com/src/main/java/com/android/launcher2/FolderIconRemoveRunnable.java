/*
 * Removes one item from the folder icon's pending items and redraws the icon.
 */
package com.android.launcher2;

class FolderIconRemoveRunnable implements Runnable {
    final FolderIcon folderIcon;
    final ShortcutInfo item;

    FolderIconRemoveRunnable(FolderIcon folderIcon, ShortcutInfo item) {
        this.folderIcon = folderIcon;
        this.item = item;
    }

    @Override
    public void run() {
        this.folderIcon.pendingItems.remove(this.item);
        this.folderIcon.invalidate();
    }
}
