/*
 * Download-button handler that installs an already finished download when it matches the latest
 * version, and otherwise starts a new download or the mobile-data prompt.
 */
package com.obtatec.module.upgrade;

import android.text.TextUtils;
import android.view.View;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.R;

class DownloadClickListener implements View.OnClickListener {
    final LauncherUpgradeActivity activity;

    DownloadClickListener(LauncherUpgradeActivity owner) {
        activity = owner;
    }

    @Override
    public void onClick(View v) {
        // The APK is saved in the external Downloads folder, so nothing starts while external
        // storage is unmounted.
        if (!GnUtils.isExternalStorageMounted()) {
            GnUtils.showToast(activity, R.string.download_tip);
            return;
        } else {
            String downloadVersion = GnUtils.getStringPref(activity, UpgradeManager.DOWNLOAD_VERSION_KEY, "");
            String currentVersion = activity.upgradeManager.getLatestVersion();
            // An empty latest version never matches, so two unset values cannot count as the same
            // version; stored "2.1" and latest "2.1" match, while stored "2.0" does not.
            final boolean isSameVersion = !TextUtils.isEmpty(currentVersion) && downloadVersion.equals(currentVersion);
            DebugLog.d("LauncherUpgradeActivity: ", "downloadVersion = "  + currentVersion + ", version = " + downloadVersion);
            final String path = activity.upgradeManager.getDownloadPath();
            // Installing also needs the manager to still be in the complete state with a known
            // path; any other case downloads again.
            if (isSameVersion && activity.upgradeManager.isDownloadComplete() && null != path) {
                activity.upgradeManager.installDownloadedApk(path);
            } else {
                activity.startDownloadOrPrompt();
            }
        }
    }
}
