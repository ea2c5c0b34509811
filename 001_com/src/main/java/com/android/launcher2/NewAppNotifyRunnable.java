/*
 * Main-thread runnable posted by notifyNewApps that passes the items newly placed on the workspace
 * to bindFolders.
 */
package com.android.launcher2;

import java.util.ArrayList;

class NewAppNotifyRunnable implements Runnable {
    final PackageUpdateTask task;
    final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> apps;
    
    NewAppNotifyRunnable(PackageUpdateTask packageUpdateTask, LauncherCallbacks cb, ArrayList<ItemInfo> list) {
        task = packageUpdateTask;
        callbacks = cb;
        apps = list;
    }

    @Override
    public void run() {
        final LauncherCallbacks oldCallbacks = task.mModel.callbacks != null
                ? task.mModel.callbacks.get()
                : null;
        // Delivers only if the callbacks seen at post time are still current and non-null;
        // otherwise the list is discarded.
        if (callbacks == oldCallbacks && oldCallbacks != null) {
            callbacks.bindFolders(apps);
        }
    }
}
