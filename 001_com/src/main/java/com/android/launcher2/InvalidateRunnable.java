/*
 * Refreshes all miss-message state against the workspace, and skips the call while no workspace
 * exists.
 */
package com.android.launcher2;

class InvalidateRunnable implements Runnable {

        final Launcher launcher;
        
        InvalidateRunnable(Launcher launcher){
        	this.launcher = launcher;
        }
        @Override
        public void run() {
            if (launcher.mWorkspace != null) {
                launcher.mMissMessageManager.refreshAll(launcher.mWorkspace);
            }
        }
    }
