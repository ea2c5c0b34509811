/*
 * Receives download callbacks for UpgradeManager and writes their results into its shared fields:
 * whole-percentage progress, the last event type and error messages. Each event type is stored
 * before dispatch, because the manager's isX checks and onDownloadX methods read eventType.
 */
package com.obtatec.module.upgrade;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.R;
import com.obtatec.appupgrade.jar.logic.DownloadManager;

class DownloadEventHandler implements DownloadManager.DownloadCallBack {
    final UpgradeManager manager;

    DownloadEventHandler(UpgradeManager manager) {
        this.manager = manager;
    }
    
    @Override
    public void onDownloading(int total, int completed) {
        // Computed in float so the ratio is not truncated to 0 by integer division: 512 of 2048
        // gives 0.25 * 100 = 25.
        int progress = (int) ((float) completed / total * 100.0F);
        manager.progress = progress;
        // Progress is still recorded while cancelled, but neither the view nor the notification is
        // updated.
        if (manager.isDownloadCancelled()) {
            return;
        } else if (manager.lastProgress != progress) {
            DebugLog.e("LauncherUpgradeManager", "onDownloading : progress " + progress);
            if (!manager.silent && null != manager.viewListener) {
                manager.viewListener.onProgress(progress);
            }
            manager.updateNotificationProgress(progress);
            manager.lastProgress = progress;
        }
    }

    @Override
    public void onError(int errorCode) {
        DebugLog.e("LauncherUpgradeManager", "DownloadCallBack error and errorCode = " + errorCode);
        // Code 3002 only shows a toast and leaves event type and progress as they are; every other
        // code goes through onDownloadError, which resets them, and unlisted codes get
        // download_install_later.
        if (errorCode == 3002) {
            GnUtils.showToast(manager.mContext, R.string.file_not_find);
        } else {
            if (errorCode == 1003) {
                manager.onDownloadError(R.string.file_lost_download_later);
            } else if (errorCode == 1001) {
                manager.onDownloadError(R.string.network_error);
            } else if (errorCode == 1002) {
                manager.onDownloadError(R.string.no_enough_storage);
            } else {
                manager.onDownloadError(R.string.download_install_later);
            }
        }
    }

    @Override
    public void onEvent(DownloadManager.EventType eventType) {
        manager.eventType = eventType;
        DebugLog.d("LauncherUpgradeManager", "DownloadCallBack : mEventType = " + manager.eventType);
        // Each check compares eventType with one value, so at most one handler runs, and an
        // unlisted event type runs none.
        if (manager.isDownloadComplete()) {
            manager.onDownloadComplete();
        } else if (manager.isDownloadInterrupted()) {
            manager.onDownloadInterrupted();
        } else if (manager.isDownloadPaused()) {
            manager.onDownloadPaused();
        } else if (manager.isDownloadCancelled()) {
            manager.onDownloadCancelled();
        } else if (manager.isDownloading()) {
            manager.onDownloadProgress();
        }
    }
}
