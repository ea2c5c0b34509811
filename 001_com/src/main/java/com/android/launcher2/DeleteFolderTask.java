/*
 * When run, deletes a folder's records by calling LauncherModel.deleteFolderContentsFromDatabase
 * with the context and folder the task was built with.
 */
package com.android.launcher2;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.android.launcher2.preInstall.PreInstallManager;

/**
 * Deletes a folder and its contents on the loader thread, the same way
 * LauncherModel.deleteFolderContentsFromDatabase does on the caller's thread, which works out the
 * table from the folder itself.
 */
final class DeleteFolderTask implements Runnable {
    final FolderInfo folderInfo;
    final Context context;

    DeleteFolderTask(FolderInfo folderInfo, ContentResolver cr, Uri folderUri, Context context,
            Uri uriNoNotification, PreInstallManager preInstallManager) {
        this.folderInfo = folderInfo;
        this.context = context;
    }

    @Override
    public void run() {
        // The deletion happens on whatever thread runs the task, at the time it runs, not when the
        // task is built.
        LauncherModel.deleteFolderContentsFromDatabase(context, folderInfo);
    }
}
