/*
 * Logs a cancel statistics event when a dialog button is clicked, tagged as an edit-mode or a
 * normal uninstall.
 */
package com.android.launcher2;

import android.content.DialogInterface;

import com.obtatec.module.statistics.StatisticsUtil;

class CancelClickListener implements DialogInterface.OnClickListener {
    final Launcher launcher;

    CancelClickListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Checked at click time, so the tag follows the launcher's mode at that moment.
        if (launcher.isInEditMode()) {
            StatisticsUtil.recordEditModeUninstall(launcher.mAppContext, "cancel");
        } else {
            StatisticsUtil.recordUninstallClick(launcher.mAppContext, "cancel");
        }
    }
}
