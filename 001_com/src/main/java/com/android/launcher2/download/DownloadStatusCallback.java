/*
 * Callback for an app status change, optionally with an action code.
 */
package com.android.launcher2.download;

public interface DownloadStatusCallback {

    void onStatusChanged(DownloadApp downloadApp);

    void onStatusChangedWithCode(DownloadApp downloadApp, int action);
}
