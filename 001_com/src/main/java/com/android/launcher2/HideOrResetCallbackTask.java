/*
 * Main-thread runnable that forwards the task's hide/reset item list and action string to
 * bindAppsByPackage, reading both fields when it runs rather than when it was posted.
 */
package com.android.launcher2;

import android.util.Log;

class HideOrResetCallbackTask implements Runnable {
    final PackageUpdateTask task;
    
    HideOrResetCallbackTask(PackageUpdateTask packageUpdateTask) {
        task = packageUpdateTask;
    }

    @Override
    public void run() {
        final LauncherCallbacks oldCallbacks = task.mModel.callbacks != null
                ? task.mModel.callbacks.get()
                : null;
        // Unlike the bind runnables there is no captured callbacks object to compare, so whichever
        // callbacks are current receive the call.
        final LauncherCallbacks cb = oldCallbacks;
        if (cb == null) {
            Log.w("LauncherModel", "setHideOrResetAppCallback callbacks is null.  Launcher is probably loading.");
            return;
        }
        cb.bindAppsByPackage(task.mHideOrResetList, task.mActionString);
    }
}
