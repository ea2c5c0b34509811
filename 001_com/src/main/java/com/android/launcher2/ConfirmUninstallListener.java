/*
 * Handles confirmation in the uninstall dialog. It starts a new thread running UninstallRunnable,
 * which reads this listener's view and package name, then logs a confirm event.
 */
package com.android.launcher2;

import android.content.DialogInterface;
import android.view.View;

import com.obtatec.module.statistics.StatisticsUtil;

class ConfirmUninstallListener implements DialogInterface.OnClickListener {
    final Launcher launcher;
    final View view;
    final String packageName;

    ConfirmUninstallListener(Launcher launcher, View view, String packageName) {
        this.launcher = launcher;
        this.view = view;
        this.packageName = packageName;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // A new thread for each click keeps the uninstall off the UI thread, and onClick returns
        // without waiting for it.
        Thread backgroundUninstallThread = new Thread(new UninstallRunnable(this));
        backgroundUninstallThread.start();
        // Logging happens right after the start, before the uninstall has finished.
        if (launcher.isInEditMode()) {
            StatisticsUtil.recordEditModeUninstall(launcher.mAppContext, "confirm");
        } else {
            StatisticsUtil.recordUninstallClick(launcher.mAppContext, "confirm");
        }
    }
}
