/*
 * Main-thread runnable that reduces its item list to titles with AppsCustomizeIndex.extractTitles
 * and passes them to bindItemsRemoved; PackageUpdateTask posts it for OP_UPDATE with a copy of the
 * full app list.
 */
package com.android.launcher2;

import java.util.ArrayList;

class BindIndexRunnable implements Runnable {
    final PackageUpdateTask task;
    final LauncherCallbacks callbacks;
    final ArrayList<ItemInfo> indexList;
    
    BindIndexRunnable(PackageUpdateTask packageUpdateTask, LauncherCallbacks cb, ArrayList<ItemInfo> list) {
        task = packageUpdateTask;
        callbacks = cb;
        indexList = list;
    }
    
    @Override
    public void run() {
        final LauncherCallbacks oldCallbacks = task.mModel.callbacks != null
                ? task.mModel.callbacks.get()
                : null;
        // Skipped when the callbacks changed or went null after posting.
        if (callbacks == oldCallbacks && oldCallbacks != null) {
            callbacks.bindItemsRemoved(
                    AppsCustomizeIndex.extractTitles(indexList));
        }
    }
}
