/*
 * Executes a background task when run. The launcher reference is stored but run does not use it.
 */
package com.android.launcher2;

import com.obtatec.module.task.BackgroundTask;

class RunTaskRunnable implements Runnable {
    final Launcher launcher;
    final BackgroundTask task;

    RunTaskRunnable(Launcher launcher, BackgroundTask task) {
        this.launcher = launcher;
        this.task = task;
    }
    @Override
    public void run() {
        task.execute();
    }
}
