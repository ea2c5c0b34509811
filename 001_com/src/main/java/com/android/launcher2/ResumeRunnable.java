/*
 * Restores the app list from its backup and recounts pages before reloading, so the reload sees
 * the restored list.
 */
package com.android.launcher2;

class ResumeRunnable implements Runnable {
    final AppsCustomizePagedView mView;
    
    ResumeRunnable(AppsCustomizePagedView view) {
        mView = view;
    }

    @Override
    public void run() {
        mView.appInfos = mView.appsBackup;
        mView.updatePageCount();
        mView.invalidateAndReload();
    }
}
