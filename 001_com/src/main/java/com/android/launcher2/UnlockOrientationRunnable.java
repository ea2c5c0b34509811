/*
 * Releases any fixed screen orientation by setting it back to unspecified, so the system chooses
 * the orientation again.
 */
package com.android.launcher2;

import android.content.pm.ActivityInfo;

class UnlockOrientationRunnable implements Runnable {
        final Launcher launcher;
        
        UnlockOrientationRunnable(Launcher launcher){
        	this.launcher = launcher;
        }
        @Override
        public void run() {
            launcher.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
