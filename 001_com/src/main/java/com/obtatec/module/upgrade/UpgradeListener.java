/*
 * Callback contract for upgrade downloads: progress, pause, cancel, success, and download or
 * install failures.
 */
package com.obtatec.module.upgrade;

public interface UpgradeListener {
    public void onDownloadPause();

    public void onDownloadCancel();

    public void onDownloadSuccess();

    public void onInstallError();

    public void onDownloadError();

    public void onDownloading(int progress);
}
