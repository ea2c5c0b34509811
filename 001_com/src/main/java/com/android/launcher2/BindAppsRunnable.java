/*
 * Runs on the model's main-thread queue and passes a prepared list to bindWidgetsAdded;
 * PackageUpdateTask fills that list with index titles found after a removal.
 */
package com.android.launcher2;

import java.util.ArrayList;

class BindAppsRunnable implements Runnable {
    final PackageUpdateTask task;
    final LauncherCallbacks callbacks;
    final ArrayList<Object> apps;
    
    BindAppsRunnable(PackageUpdateTask packageUpdateTask, LauncherCallbacks cb, ArrayList<Object> list) {
        task = packageUpdateTask;
        callbacks = cb;
        apps = list;
    }

    @Override
    public void run() {
        final LauncherCallbacks oldCallbacks = task.mModel.callbacks != null
                ? task.mModel.callbacks.get()
                : null;
        // If the launcher's callbacks were cleared or replaced after this was posted, the list is
        // dropped instead of reaching a stale launcher.
        if (callbacks == oldCallbacks && oldCallbacks != null) {
            callbacks.bindWidgetsAdded(apps);
        }
    }
}
