/*
 * Clears the launcher's new-app indicators when run, passing false.
 */
package com.android.launcher2;

class HideWorkspaceRunnable implements Runnable {
        final Launcher launcher;

        HideWorkspaceRunnable(Launcher launcher) {
            this.launcher = launcher;
        }
        @Override
        public void run() {
            launcher.clearNewAppsIndicators(false);
        }
    }
