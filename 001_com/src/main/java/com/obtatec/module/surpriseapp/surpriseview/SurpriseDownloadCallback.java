/*
 * Receives download and install events for one list row. ListViewDownloadListener looks it up by
 * package name in the list view's downloadStates and forwards events to it, and the adapter stores
 * each row's ListItemDownloadButton there.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import com.android.launcher2.download.DownloadInfo;

public interface SurpriseDownloadCallback {

    void onDownloadInfo(DownloadInfo info);

    void onDownloadStart(String appName);

    void onSilentInstallSucc(String packageName);

    void onSilentInstallFailed(String packageName);

    void onSysInstallSucc(String packageName);

    void onFileError(String packageName);

    void onDownloadFailed(String packageName, int erroCode);

    void onDownloadSucc(String filePath, String packageName);

    void onSilentInstallStart(String filePath, String packageName);

    void onStartSysInstall(String filePath, String packageName);
}
