/*
 * Runnable that, when run, has the launcher play its state animation with the arguments true,
 * false and no callback.
 */
package com.android.launcher2;

class LauncherShowRunnable implements Runnable {
    final Workspace workspace;
    LauncherShowRunnable(Workspace wrk) {
        workspace = wrk;
    }
    @Override
    public void run() {
    	workspace.mLauncher.playStateAnimation(true, false, null);
    }
}
