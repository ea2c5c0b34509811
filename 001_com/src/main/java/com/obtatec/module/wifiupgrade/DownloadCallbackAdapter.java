/*
 * Forwards download callbacks from the library to a DownloadListener, reporting completion with
 * the path the helper's download manager gives and then clearing that manager.
 */
package com.obtatec.module.wifiupgrade;

import android.util.Log;

import com.android.launcher2.DebugLog;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager.EventType;

/**
 * 下载结果监听支配器
 */
class DownloadCallbackAdapter implements DownloadManager.DownloadCallBack {
    final AppUpgradeHelper appHelper;
    final DownloadListener listener;

    DownloadCallbackAdapter(AppUpgradeHelper helper, DownloadListener callback) {
        this.appHelper = helper;
        this.listener = callback;
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onDownloading(int total, int completed) {
    }

    @Override
    public void onError(int errorCode) {
        DebugLog.e("WifiAutoUpgrade.CheckDownloadHelper", "downloadFromServer error and errorCode = " + errorCode);
        // Any error code ends the run through onShouldEnd.
        listener.onShouldEnd();
    }

    @Override
    public void onEvent(EventType eventType) {
        Log.d("WifiAutoUpgrade.CheckDownloadHelper", "downloadFromServer EventType=" + eventType);
        if (eventType == EventType.DOWNLOAD_COMPLETE) {
            // The path must be read before the field is nulled below; only DOWNLOAD_COMPLETE acts,
            // other events are just logged.
            listener.onDownloadComplete(appHelper.mDownloadManager.getDownloadPath());
            appHelper.mDownloadManager = null;
        }
    }
}
