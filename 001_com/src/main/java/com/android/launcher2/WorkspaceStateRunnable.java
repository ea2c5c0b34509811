/*
 * Plays the launcher's state animation, passing true as the first flag for any nonzero State and
 * false for the two other flags.
 */
package com.android.launcher2;

class WorkspaceStateRunnable implements Runnable {
    final Launcher launcher;
    final int State;

    WorkspaceStateRunnable(Launcher launcher, int State) {
        this.launcher = launcher;
        this.State = State;
    }

    @Override
    public void run() {
        launcher.playStateAnimation(State != 0, false, false);
    }
}
