/*
 * Main-thread runnable that passes its item list to bindShortcutsAdded; notifyCallbacks posts it
 * with the task's modified list.
 */
package com.android.launcher2;

import java.util.ArrayList;

class BindUpdatedRunnable implements Runnable {
    final PackageUpdateTask task;
    final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> updatedApps;
    
    BindUpdatedRunnable(PackageUpdateTask packageUpdateTask, LauncherCallbacks cb, ArrayList<ItemInfo> list) {
        task = packageUpdateTask;
        callbacks = cb;
        updatedApps = list;
    }
    
    @Override
    public void run() {
        final LauncherCallbacks oldCallbacks = task.mModel.callbacks != null
                ? task.mModel.callbacks.get()
                : null;
        // Same guard as the other bind runnables: deliver only to the callbacks captured when this
        // was posted.
        if (callbacks == oldCallbacks && oldCallbacks != null) {
            callbacks.bindShortcutsAdded(updatedApps);
        }
    }
}
