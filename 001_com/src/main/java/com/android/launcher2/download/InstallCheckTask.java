/*
 * Looks up the download for the app's URL, off the main thread. When a record exists whose status
 * is neither successful nor failed, the download is removed together with the app through
 * DownloadFacade; successful, failed or missing records are left alone.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;

class InstallCheckTask implements Runnable {

    final DownloadApp app;
    final DownloadAppManagerImpl owner;

    InstallCheckTask(DownloadAppManagerImpl owner, DownloadApp app) {
        this.owner = owner;
        this.app = app;
    }

    @Override
    public void run() {
        boolean isDownloaded = false;
        long downloadId = 0;
        DownloadInfo downloadInfo = DownloadFacade.queryDownloadInfo(owner.mContext, app.getDownloadUrl());
        if (downloadInfo != null) {
            isDownloaded = downloadInfo.getStatus() != DownloadManager.STATUS_SUCCESSFUL;
            if (downloadInfo.getStatus() == DownloadManager.STATUS_FAILED) {
                isDownloaded = false;
            }
        }
        if (isDownloaded) {
            downloadId = downloadInfo.getDownloadId();
            DownloadFacade.removeAppDownload(owner.mContext, downloadId, app);
        }
    }
}
