package com.android.launcher2;

import java.util.ArrayList;

/**
 * Binds newly installed apps into the folder that holds apps of the same groups.
 */
final class BindFolderTask implements Runnable {
    final LauncherModel model;
    final LauncherCallbacks callbacks;
    final ArrayList items;
    final FolderInfo folderInfo;

    BindFolderTask(LauncherModel model, LauncherCallbacks callbacks, ArrayList items, FolderInfo folderInfo) {
        this.model = model;
        this.callbacks = callbacks;
        this.items = items;
        this.folderInfo = folderInfo;
    }

    @Override
    public void run() {
        callbacks.bindFolderItems(items, folderInfo);
    }
}
