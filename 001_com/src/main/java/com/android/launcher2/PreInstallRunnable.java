/*
 * Runs the pre-installation of apps through PreInstallManager, passing the launcher.
 */
package com.android.launcher2;

import com.android.launcher2.preInstall.PreInstallManager;

class PreInstallRunnable implements Runnable {
        final Launcher launcher;

        PreInstallRunnable(Launcher launcher){
            this.launcher = launcher;
        }

        @Override
        public void run(){
            PreInstallManager.preInstallApps(launcher);
        }
    }
