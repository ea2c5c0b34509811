/*
 * Main-thread runnable that passes the item list it was built with to bindAppsRemoved;
 * notifyCallbacks posts it with the task's added list.
 */
package com.android.launcher2;

import java.util.ArrayList;

class BindRemovedRunnable implements Runnable {
    final PackageUpdateTask task;
    final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> removedApps;
    
    BindRemovedRunnable(PackageUpdateTask packageUpdateTask, LauncherCallbacks cb, ArrayList<ItemInfo> list) {
        task = packageUpdateTask;
        callbacks = cb;
        removedApps = list;
    }

    @Override
    public void run() {
        final LauncherCallbacks oldCallbacks = task.mModel.callbacks != null
                ? task.mModel.callbacks.get()
                : null;
        // Delivery needs the callbacks captured at post time to still be the model's current,
        // non-null ones; otherwise the list is dropped.
        if (callbacks == oldCallbacks && oldCallbacks != null) {
            callbacks.bindAppsRemoved(removedApps);
        }
    }
}
