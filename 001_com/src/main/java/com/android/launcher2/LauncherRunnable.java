/*
 * Refreshes the workspace state when run, and does nothing if the workspace does not exist yet.
 */
package com.android.launcher2;

class LauncherRunnable implements Runnable {
    final Launcher mLauncher;

    LauncherRunnable(Launcher launcher) {
        mLauncher = launcher;
    }

    public void run() {
        if (mLauncher.mWorkspace != null) {
            mLauncher.mWorkspace.updateState();
        }
    }

}
