/*
 * When the animation ends, reports the folder's last dragged item to the launcher as changed, but
 * only while edit mode is both entered and active.
 */
package com.android.launcher2;

class FolderAnimEndCallback implements AnimationEndCallback {
    final Folder folder;

    FolderAnimEndCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAnimationEnd() {
        if (folder.mLauncher.isInEditMode() && folder.mLauncher.editModeActive) {
            folder.mLauncher.onItemChanged(folder.lastDraggedInfo);
        }
    }
}
