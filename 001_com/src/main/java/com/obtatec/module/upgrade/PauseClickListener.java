/*
 * Pause-button handler that resumes only when the manager is paused and the button shows Continue,
 * going through promptDownload when not on Wi-Fi. Any other click asks to pause, which the manager
 * ignores unless the download is running or interrupted.
 */
package com.obtatec.module.upgrade;

import android.view.View;

class PauseClickListener implements View.OnClickListener {
    final LauncherUpgradeActivity activity;

    PauseClickListener(LauncherUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.upgradeManager.isDownloadPaused() && activity.pauseButton.getTag() == LauncherUpgradeActivity.State.CONTINUE) {
            if (activity.upgradeManager.isWifiConnected()) {
                activity.upgradeManager.resumeDownload();
            } else {
                activity.upgradeManager.promptDownload(activity);
            }
        } else {
            activity.upgradeManager.pauseDownload();
        }
    }
}
