/*
 * Main-thread runnable that hands the package names collected by PackageUpdateTask to
 * bindWorkspaceItems; animate is false only when the task's op was OP_REFRESH.
 */
package com.android.launcher2;

import java.util.ArrayList;

class BindChangedRunnable implements Runnable {
    final PackageUpdateTask task;
    final LauncherCallbacks callbacks;
    final ArrayList<String> changedApps;
    final boolean animate;
    
    BindChangedRunnable(PackageUpdateTask packageUpdateTask, LauncherCallbacks cb, ArrayList<String> list, boolean animated) {
        task = packageUpdateTask;
        callbacks = cb;
        changedApps = list;
        animate = animated;
    }
    
    @Override
    public void run() {
        final LauncherCallbacks oldCallbacks = task.mModel.callbacks != null
                ? task.mModel.callbacks.get()
                : null;
        // Delivers only to the same non-null callbacks captured at post time, so a launcher
        // replaced in between never receives this package list.
        if (callbacks == oldCallbacks && oldCallbacks != null) {
            callbacks.bindWorkspaceItems(changedApps, animate);
        }
    }
}
