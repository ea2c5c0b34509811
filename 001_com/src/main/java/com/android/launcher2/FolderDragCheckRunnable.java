/*
 * Resets the launcher's state if a drag is still in progress when this runs; otherwise it does
 * nothing.
 */
package com.android.launcher2;

class FolderDragCheckRunnable implements Runnable {
    final Folder folder;

    FolderDragCheckRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void run() {
        if (folder.mLauncher.getDragController().isDragging()) {
            folder.mLauncher.resetState();
        }
    }
}
