/*
 * Runs one app's download request. If a usable APK for the package is already present it goes
 * straight to install; otherwise it checks network, storage mount and free space, then starts or
 * resumes the download through AppDownloadManager. excute must be called first because it sets the
 * context and args that every other method reads. Progress and failures go to DownloadAppImpl's
 * handler as CallBackMsg codes, but only while DownloadAppImpl is active; otherwise they are
 * dropped.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

public class Download {

    private Context mContext;
    private DownloadArgs mArgs;

    public static interface DownloadCallback {
        void onDownloaded(DownloadArgs args);
        void onDownloadReset(DownloadArgs args, int reason);
    }

    /**
     * Stores the context and args used by every later step, then runs the whole check on the
     * calling thread.
     */
    public void excute(Context context, DownloadArgs args) {
        mContext = context;
        mArgs = args;
        check();
    }

    private void check() {
        if (isDownloaded()) {
            ondownloaded();
            return;
        }

        confirm();
    }

    private void confirm() {
        if (isDownloadable()) {
            startDownload();
        }
    }

    private boolean isDownloaded() {
        return DownloadHelper.isApkEffective(mContext, mArgs.getPackageName());
    }

    /**
     * The checks run in order and stop at the first failure, sending MSG_DOWNLOAD_FAILED with that
     * DownloadFail reason; for example, with no network FAIL_NOT_NETWORK is reported even if space
     * is also low.
     */
    private boolean isDownloadable() {
        if (!DownloadHelper.hasNetwork(mContext)) {
            onDownloadReset(DownloadFail.FAIL_NOT_NETWORK);
            return false;
        }

        if (!StorageUtils.isSDCardMounted()) {
            onDownloadReset(DownloadFail.FAIL_SD_NOMOUNTED);
            return false;
        }

        if (!DownloadHelper.checkStorage()) {
            onDownloadReset(DownloadFail.FAIL_LOW_SPACE);
            return false;
        }

        return true;
    }

    private void onDownloadReset(int reason) {
        sendMsg(mArgs.getPackageName(), CallBackMsg.MSG_DOWNLOAD_FAILED, reason);
    }

    /**
     * The handler gets the start message before the install call, carrying both the requested
     * package name and the one read from the downloaded APK.
     */
    private void ondownloaded() {
        String oldPackageName = mArgs.getPackageName();
        String apkPackageName = DownloadHelper.getDownloadAPKPackageName(mContext, oldPackageName);
        if (DownloadHelper.needSilentInstall()) {
            sendDownloadedMsg(oldPackageName, apkPackageName, CallBackMsg.MSG_SILENTINSTALL_START, 0);
            InstallManager.silentInstall(mContext, mArgs);
        } else {
            sendDownloadedMsg(oldPackageName, apkPackageName, CallBackMsg.MSG_SYSINSTALL_START, 0);
            InstallManager.sysInstall(mContext, mArgs);
        }
    }

    /**
     * obj carries the package or app name and arg1 the reason code; nothing is sent when
     * DownloadAppImpl is not active.
     */
    private void sendMsg(Object obj, int what, int arg1) {
        if (DownloadAppImpl.isAtive()) {
            Message msg = Message.obtain();
            msg.obj = obj;
            msg.what = what;
            msg.arg1 = arg1;
            DownloadAppImpl.getInstance().getHandle().sendMessage(msg);
        }
    }

    private void sendDownloadedMsg(String oldPackageName, String apkPackageName, int what, int arg1) {
        if (DownloadAppImpl.isAtive()) {
            Bundle message = new Bundle();
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            message.putString("old_package_name", oldPackageName);
            message.putString("apk_package_name", apkPackageName);
            msg.setData(message);
            DownloadAppImpl.getInstance().getHandle().sendMessage(msg);
        }
    }

    /**
     * Removes both the .apk and the .gntmp file named after the package before a fresh download,
     * so enqueue writes a new .gntmp.
     */
    private void delTempfiles() {
        DownloadHelper.deleteFile(mArgs.getPackageName() + ".apk");
        DownloadHelper.deleteFile(mArgs.getPackageName() + ".gntmp");
    }

    /**
     * Resumes an unfinished download of the same url, or removes a failed one and
     * starts a new download; the task is then saved in the local record.
     */

    private void startDownload() {
        // Without a home directory no destination can be set, so this case is reported as an
        // unmounted card.
        if (StorageUtils.getHomeDir() == null) {
            onDownloadReset(DownloadFail.FAIL_SD_NOMOUNTED);
            return;
        }

        long downId;
        boolean needResume = false;
        DownloadInfo downloadInfo = AppDownloadManager.getDownloadInfo(mContext, mArgs.getAppUrl());
        if (downloadInfo != null) {
            // An earlier download of the same URL is resumed when it is pending, running or
            // paused. A failed one is removed from both stores, and a successful one is downloaded
            // again.
            needResume = downloadInfo.getStatus() != DownloadManager.STATUS_SUCCESSFUL;
            if (DownloadManager.STATUS_FAILED == downloadInfo.getStatus()) {
                needResume = false;
                AppDownloadManager.delFromBothDB(mContext, downloadInfo.getDownId());
            }
        }

        // Resuming reuses the existing id and enqueues nothing, so no start message is sent.
        if (needResume) {
            downId = downloadInfo.getDownId();
        } else {
            delTempfiles();
            sendMsg(mArgs.getAppName(), CallBackMsg.MSG_DOWNLOAD_START, 0);
            // Passing false lets the download use any network.
            downId = AppDownloadManager.download(mContext, mArgs, false);
        }

        // The record is saved in both cases, so a resumed id's record is rewritten with the
        // current args.
        AppDownloadManager.insertLocalRecord(mContext, downId, mArgs);
    }

}
