/*
 * Implements the manager's view callbacks by changing the activity's download button, progress
 * layout and pause button. Start, cancel and retry hide the progress layout and show the download
 * button again, a pause flips the pause button to Continue, and an error restarts through
 * startDownloadOrPrompt.
 */
package com.obtatec.module.upgrade;

import android.view.View;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.R;

class UpgradeViewUpdater implements UpgradeViewCallback {
    final LauncherUpgradeActivity activity;

    UpgradeViewUpdater(LauncherUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpgradeStart() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.downloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpgradeFinish() {
        // Runs from UpgradeManager.onDownloadPaused; the tag check makes a repeated pause event
        // change nothing.
        if (activity.pauseButton.getTag() == LauncherUpgradeActivity.State.PAUSE) {
            activity.pauseButton.setText(R.string.continue_);
            activity.pauseButton.setTag(LauncherUpgradeActivity.State.CONTINUE);
        }
    }

    @Override
    public void onUpgradeCancel() {
        activity.progressLayout.setVisibility(View.GONE);
        activity.downloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpgradeRetry() {
        GnUtils.showToast(activity, R.string.download_install_later);
        activity.progressLayout.setVisibility(View.GONE);
        activity.downloadButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpgradeError() {
        // UpgradeManager.onUpgradeError clears eventType before calling this, so the restart
        // begins from a clean state.
        activity.startDownloadOrPrompt();
    }

    @Override
    public void onProgress(int progress) {
        DebugLog.d("LauncherUpgradeActivity: ", "onDownloading : progress = " + progress);
        // Each view change is made only when the current state differs, since this runs on every
        // percentage change.
        if (activity.progressLayout.getVisibility() != View.VISIBLE) {
            activity.progressLayout.setVisibility(View.VISIBLE);
        }

        if (activity.pauseButton.getTag() != LauncherUpgradeActivity.State.PAUSE) {
            activity.pauseButton.setText(R.string.pause);
            activity.pauseButton.setTag(LauncherUpgradeActivity.State.PAUSE);
        }

        if (activity.downloadButton.getVisibility() != View.GONE) {
            activity.downloadButton.setVisibility(View.GONE);
        }
        activity.mProgressBar.setProgress(progress);
        activity.progressText.setText(progress + "%");
    }
}
