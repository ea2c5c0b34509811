/*
 * Maps each download-manager event to a DownloadButton state, and applies it only when the event's
 * package is the one the detail view shows now (isSameApp). Paused maps to PAUSED, started and
 * resumed to DOWNLOADING, install start to INSTALLING, and completion to INSTALLED. Failure or
 * cancellation sends the button back to INIT. List loads and install requests change nothing, so
 * the button keeps its state through them.
 */
package com.obtatec.module.surpriseapp;

import com.android.launcher2.download.DownloadListener2;

import java.util.ArrayList;

/**
 * Keeps the detail's download button in step with the download of the app it shows; the download
 * manager calls it on the UI thread, with package names.
 */
class DownloadStateListener implements DownloadListener2 {
    final SurpriseAppDetailView detailView;

    DownloadStateListener(SurpriseAppDetailView detailView) {
        this.detailView = detailView;
    }

    private void update(String packageName, int state) {
        if (detailView.isSameApp(packageName)) {
            detailView.downloadButton.updateState(state);
        }
    }

    @Override
    public void onListLoaded(ArrayList entries) {
    }

    @Override
    public void onDownloadPaused(String packageName) {
        update(packageName, DownloadButton.STATE_PAUSED);
    }

    @Override
    public void onDownloadResumed(String packageName) {
        update(packageName, DownloadButton.STATE_DOWNLOADING);
    }

    @Override
    public void onDownloadCompleted(String packageName) {
        update(packageName, DownloadButton.STATE_INSTALLED);
    }

    @Override
    public void onDownloadFailed(String packageName) {
        update(packageName, DownloadButton.STATE_INIT);
    }

    /**
     * The cancel code is not read, so any cancellation resets the button the same way.
     */
    @Override
    public void onDownloadCancelled(String packageName, int code) {
        update(packageName, DownloadButton.STATE_INIT);
    }

    @Override
    public void onDownloadStarted(String packageName) {
        update(packageName, DownloadButton.STATE_DOWNLOADING);
    }

    @Override
    public void onInstallStarted(String oldPackageName, String packageName) {
        update(packageName, DownloadButton.STATE_INSTALLING);
    }

    @Override
    public void onInstallRequested(String oldPackageName, String packageName) {
    }

    @Override
    public void onInstallSucceeded(String oldPackageName, String packageName) {
        // Unlike the other events this skips isSameApp, so onAppRemoved hears about every package
        // whose install succeeds.
        detailView.onAppRemoved(packageName);
    }
}
