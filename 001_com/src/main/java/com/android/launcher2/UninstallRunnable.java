/*
 * Body of the background thread that ConfirmUninstallListener starts; it uninstalls using that
 * listener's view and package name.
 */
package com.android.launcher2;

class UninstallRunnable implements Runnable {
    final ConfirmUninstallListener owner;

    UninstallRunnable(ConfirmUninstallListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.launcher.backgroundUninstall(owner.view, owner.packageName);
    }
}
