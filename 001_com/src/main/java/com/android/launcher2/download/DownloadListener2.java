/*
 * Callbacks that a client registers through addListener; MessageHandler calls them on the main
 * thread. Each String is the sender's message.obj, which is a package name, or the app's display
 * name for onDownloadStarted.
 */
package com.android.launcher2.download;

import java.util.ArrayList;

public interface DownloadListener2 {

    void onListLoaded(ArrayList entries);

    void onDownloadPaused(String downloadApp);

    void onDownloadResumed(String downloadApp);

    void onDownloadCompleted(String newStatus);

    void onDownloadFailed(String downloadApp);

    void onDownloadCancelled(String downloadApp, int code);

    void onDownloadStarted(String downloadApp);

    void onInstallStarted(String old_package_name, String apk_package_name);

    void onInstallRequested(String old_package_name, String apk_package_name);

    void onInstallSucceeded(String old_package_name, String apk_package_name);

}
