/*
 * Asks the launcher to bring its overlay to the front when run.
 */
package com.android.launcher2;

class RefreshWorkspaceRunnable implements Runnable {
        final Launcher launcher;
        
        RefreshWorkspaceRunnable(Launcher launcher){
        	this.launcher = launcher;
        }
        @Override
        public void run(){
            launcher.bringOverlayToFront();
        }
    }
