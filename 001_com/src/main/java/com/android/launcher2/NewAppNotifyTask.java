/*
 * Runnable that, when run, calls onNewApp on the callbacks it was built with; those callbacks must
 * not be null.
 */
package com.android.launcher2;

/**
 * Tells the launcher that an app was installed.
 */
final class NewAppNotifyTask implements Runnable {
    final LauncherModel model;
    final LauncherCallbacks callbacks;

    NewAppNotifyTask(LauncherModel model, LauncherCallbacks callbacks) {
        this.model = model;
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        callbacks.onNewApp();
    }
}
