/*
 * Cancel-button handler that forwards to the activity's UpgradeManager, whose cancelDownload does
 * nothing until a download handle exists.
 */
package com.obtatec.module.upgrade;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final LauncherUpgradeActivity activity;

    CancelClickListener(LauncherUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.upgradeManager.cancelDownload();
    }
}
