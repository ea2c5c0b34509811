/*
 * Forwards the network check result to the folder: updateSurpriseApp(true) when the network is
 * confirmed, and false when no network is available.
 */
package com.android.launcher2;

import com.obtatec.module.surpriseapp.SurpriseAppHelper;

class FolderSurpriseCallback implements SurpriseAppHelper.CheckNetWorkCallback {
    final Folder folder;

    FolderSurpriseCallback(Folder folder) {
        this.folder = folder;
    }

    @Override
    public void networkConfirm() {
        folder.updateSurpriseApp(true);
    }

    @Override
    public void noNetWork() {
        folder.updateSurpriseApp(false);
    }
}
