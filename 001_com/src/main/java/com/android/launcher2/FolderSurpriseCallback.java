package com.android.launcher2;

import com.obtatec.module.surpriseapp.PermissionCallback;

/**
 * Forwards the permission result to the folder, so the surprise app is updated as enabled or
 * disabled.
 */
class FolderSurpriseCallback implements PermissionCallback {
    final Folder folder;

    FolderSurpriseCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void onAllowed() {
        folder.updateSurpriseApp(true);
    }

    @Override
    public void onNoNetwork() {
        folder.updateSurpriseApp(false);
    }
}
