/*
 * Defers a call that sets the folder's children-animating flag to the value captured at
 * construction.
 */
package com.android.launcher2;

class FolderEnableRunnable implements Runnable {
    final Folder folder;
    final boolean enable;

    FolderEnableRunnable(Folder folder, boolean enable) {
        this.folder = folder;
        this.enable = enable;
    }

    @Override
    public void run() {
        folder.setChildrenAnimating(enable);
    }
}
