/*
 * Mirrors download and install events onto the detail view's download button and into the
 * per-package records kept by SurpriseAppHelper. Most handlers first change the button only when
 * the event's package is the one the view shows. They then do bookkeeping whichever package is
 * shown: storing a status record from getStatusRecord, clearing preference keys or the download
 * task, and on install start reporting a DownloadRecord. Started, paused and completed events are
 * ignored.
 */
package com.obtatec.module.surpriseapp.surpriseview;

import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.download.DownloadListener2;
import com.android.launcher2.download.DownloadInfo;
import com.obtatec.module.statistics.StatisticsUtil;
import com.obtatec.module.surpriseapp.SurpriseAppHelper;
import com.obtatec.module.surpriseapp.data.report.DownloadRecord;
import com.obtatec.module.surpriseapp.data.report.EventDispatcher;

import java.util.ArrayList;

class DownloadStatusListener implements DownloadListener2 {
    final SurpriseAppDetailView detailView;

    DownloadStatusListener(final SurpriseAppDetailView detailView) {
        super();
        this.detailView = detailView;
    }

    @Override
    public void onListLoaded(ArrayList downloads) {
        // Progress is applied only while app details are loaded. Each listed download whose
        // package matches the shown one pushes its progress and total size to the button.
        if (detailView.mAppDetail != null) {
            for (DownloadInfo info : (ArrayList<DownloadInfo>) downloads) {
                if (detailView.isCurrentPackage(info.getPackageName())) {
                    detailView.mDownloadButton.updateProgress(info.getProgress(), info.getTotalSize());
                }
            }
        }
    }

    @Override
    public void onDownloadStarted(final String packageName) {}

    @Override
    public void onDownloadPaused(final String packageName) {}

    @Override
    public void onDownloadResumed(final String packageName) {
        if (detailView.isCurrentPackage(packageName)) {
            detailView.mDownloadButton.setState(5);
        }

        // The state-5 record is looked up and stored even when another package is on screen, so
        // bookkeeping follows every package. A null from getStatusRecord stores nothing.
        String value = detailView.getStatusRecord(packageName, 5);
        Log.w("SurpriseAppDetailView", "Silent install faile. recode = " + value);
        if (value != null) {
            SurpriseAppHelper.getInstance(detailView.mContext).putRecord(packageName, value);
        }
    }

    @Override
    public void onDownloadCompleted(final String packageName) {}

    /**
     * On failure, the shown package's button returns to state 0 with an error toast. The
     * preference key for the package is removed whichever package is shown.
     */
    @Override
    public void onDownloadFailed(final String packageName) {
        Log.w("SurpriseAppDetailView", "File error. packageName = " + packageName);
        if (detailView.isCurrentPackage(packageName)) {
            detailView.mDownloadButton.setState(0);
            detailView.showToast(R.string.surprise_detai_file_erro);
        }
        SurpriseAppHelper.getInstance(detailView.mContext).removePrefKey(packageName);
    }

    @Override
    public void onDownloadCancelled(final String packageName, final int reason) {
        if (detailView.isCurrentPackage(packageName)) {
            detailView.mDownloadButton.setState(10);
        }
        // Unlike the failure path, this toast is shown even when the cancelled package is not the
        // one on screen.
        detailView.showToast(R.string.dowanload_faile);

        SurpriseAppHelper.getInstance(detailView.mContext).removePrefKey(packageName);
        SurpriseAppHelper.getInstance(detailView.mContext).removeDownloadTask(packageName);
        Log.w("SurpriseAppDetailView", "download failed, packageName = " + packageName + ", erroCode = " + reason);
    }

    @Override
    public void onInstallStarted(final String source, final String packageName) {
        if (detailView.isCurrentPackage(packageName)) {
            detailView.mDownloadButton.setState(3);
        }
        String value = detailView.getStatusRecord(packageName, 3);
        Log.w("SurpriseAppDetailView", "download app success. recode = " + value);
        if (value != null) {
            SurpriseAppHelper.getInstance(detailView.mContext).putRecord(packageName, value);
            SurpriseAppHelper.getInstance(detailView.mContext).reportDownloadStatus(packageName, 0);
        }

        // The download task is dropped before the stored name, id, flag and type are read. Those
        // values come from SurpriseAppHelper's per-package store, not from the view.
        SurpriseAppHelper.getInstance(detailView.mContext).removeDownloadTask(packageName);
        String title = SurpriseAppHelper.getInstance(detailView.mContext).getStoredName(packageName);
        int id = SurpriseAppHelper.getInstance(detailView.mContext).getStoredAppId(packageName);
        int surpriseId = SurpriseAppHelper.getInstance(detailView.mContext).getStoredFlag(packageName);
        int position = SurpriseAppHelper.getInstance(detailView.mContext).getStoredType(packageName);

        DownloadRecord downloadRecord = new DownloadRecord(id, packageName, title, surpriseId);
        downloadRecord.launcherVersion = BitmapUtils.getVersionName(detailView.mContext);
        // The stored type serves both as appType and as the argument to getCount, so typeCount is
        // tied to the same type value.
        downloadRecord.appType = position;
        downloadRecord.typeCount = SurpriseAppHelper.getInstance(detailView.mContext).getCount(position);
        EventDispatcher.getInstance().report(40, downloadRecord);

        StatisticsUtil.recordSurpriseDownloadSuccess(detailView.mContext, title);
    }

    @Override
    public void onInstallSucceeded(final String source, final String packageName) {
        if (detailView.isCurrentPackage(packageName)) {
            detailView.mDownloadButton.setState(4);
        }

        String value = detailView.getStatusRecord(packageName, 4);
        Log.w("SurpriseAppDetailView", "silent install start. recode = " + value);
        if (value != null) {
            SurpriseAppHelper.getInstance(detailView.mContext).putRecord(packageName, value);
        }
    }

    @Override
    public void onInstallRequested(final String source, final String packageName) {
        if (detailView.isCurrentPackage(packageName)) {
            detailView.mDownloadButton.setState(5);
        }
        String value = detailView.getStatusRecord(packageName, 5);
        if (value != null) {
            SurpriseAppHelper.getInstance(detailView.mContext).putRecord(packageName, value);
        }
    }
}
