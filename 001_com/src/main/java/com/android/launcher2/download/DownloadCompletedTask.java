/*
 * Runnable that takes one finished DownloadManager id, checks the result and, on success, starts
 * installing the app. checkCompletedDownload loads the app saved for the id, reads its provider
 * row, stores the storage root, maps failure statuses to MSG_DOWNLOAD_FAILED codes, renames the
 * temp file to the APK name and validates the APK. Failures after the row is read remove the
 * download record. On success listeners get MSG_DOWNLOAD_SUCC followed by an install start
 * message, and in every case service.finishDownload is called last with the id.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import junit.framework.Assert;

class DownloadCompletedTask implements Runnable {

    final DownloadCompletedService service;
    private Context mContext;
    private DownloadApp downloadApp;
    private long downloadId;

    public DownloadCompletedTask(DownloadCompletedService service, long downloadId) {
        this.service = service;
        // The service itself is the Context used for file and provider access.
        mContext = service;
        this.downloadId = downloadId;
    }

    private void notifyInstallRequested(String old_package_name, String apk_package_name) {
        this.sendPackageMessage(old_package_name, apk_package_name, CallBackMsg.MSG_SYSINSTALL_START, 0);
        InstallHelper.install(mContext, downloadApp);
    }

    private boolean isApkInvalid(String fname) {
        String packageName = downloadApp.getPackageName();
        return !DeviceInfo2.hasValidApk(mContext, packageName);
    }

    private boolean handleDownloadStatus(Cursor cursor, int status) {
        boolean succeeded = false;
        boolean notify = true;
        // Only terminal statuses may reach this point; the assertion fails for paused, pending or
        // running.
        Assert.assertTrue(status != DownloadManager.STATUS_PAUSED && status != DownloadManager.STATUS_PENDING && status != DownloadManager.STATUS_RUNNING);

        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            succeeded = true;
        } else if (status == DownloadUtils.STATUS_WIFI_INVALID) {
            notifyStatus(DownloadFail.FAIL_WIFI_INVALID, true);
        } else {
            // Any other status maps the cursor's "reason" column through DownloadStatusMapper.
            // ERROR_DEVICE_NOT_FOUND is still mapped, but it is not sent to listeners.
            int reason = cursor.getInt(cursor.getColumnIndex("reason"));
            int code = DownloadStatusMapper.mapStatusToError(reason);
            if (reason == DownloadManager.ERROR_DEVICE_NOT_FOUND) {
                notify = false;
            }
            notifyStatus(code, notify);
        }

        return succeeded;
    }

    /**
     * Reports FAIL_FILE_ERROR to listeners, then deletes the package + ".apk" file.
     */
    private void cancelDownload(Context context) {
        notifyStatus(DownloadFail.FAIL_FILE_ERROR, true);
        String filename = downloadApp.getPackageName() + DownloadConstants.APK_SUFFIX;
        DeviceInfo2.deleteFile(context, filename);
    }

    private String getApkFileName(DownloadApp downloadApp) {
        String apkName = "";
        // A null app gives an empty name, which makes renameTempFile do nothing.
        if (downloadApp != null) {
            apkName = downloadApp.getPackageName() + DownloadConstants.APK_SUFFIX;
        }
        return apkName;
    }

    /**
     * Cuts local_filename off just after the current storage root and stores the result as the new
     * root. Example: root "/sdcard" and local path "/mnt/sdcard/x.gntmp" give index 4, and
     * substring(0, 11) gives "/mnt/sdcard".
     */
    private void saveApkPath(Cursor cursor) {
        String localPath = cursor.getString(cursor.getColumnIndex("local_filename"));
        String path = StorageUtil.getStoragePath(mContext);
        if (localPath != null && localPath.contains(path)) {
            int index = localPath.indexOf(path);
            localPath = localPath.substring(0, index + path.length());
            StorageUtil.setStoragePath(localPath);
        }
    }

    private boolean checkStatus(Cursor cursor) {
        int status = cursor.getInt(cursor.getColumnIndex("status"));
        int totalBytes = cursor.getInt(cursor.getColumnIndex("total_size"));
        // The raw status goes through DownloadUtils.checkStatusByTotal together with total_size
        // before it is judged.
        return handleDownloadStatus(cursor, DownloadUtils.checkStatusByTotal(totalBytes, status));
    }

    private void notifyStatus(int reason, boolean send) {
        if (send) {
            sendMessage(downloadApp.getPackageName(), CallBackMsg.MSG_DOWNLOAD_FAILED, reason);
        }
    }

    /**
     * Moves the package + ".gntmp" download to package + ".apk", the name that cancelDownload
     * deletes and installFile checks.
     */
    private void renameTempFile() {
        String apkName = getApkFileName(downloadApp);
        if (!apkName.isEmpty()) {
            final String tempFileName = downloadApp.getPackageName()
                    + DownloadConstants.TEMP_SUFFIX;
            DeviceInfo2.renameFile(mContext, tempFileName, apkName);
        }
    }

    private void sendPackageMessage(String old_package_name, String apk_package_name, int what,
            int arg) {
        if (DownloadAppManagerImpl.isRunning()) {
            Bundle data = new Bundle();
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg;
            data.putString("old_package_name", old_package_name);
            data.putString("apk_package_name", apk_package_name);
            message.setData(data);
            DownloadAppManagerImpl.getInstance().getMessageHandler().sendMessage(message);
        }
    }

    private void sendMessage(Object obj, int what, int arg) {
        if (DownloadAppManagerImpl.isRunning()) {
            Message message = Message.obtain();
            message.obj = obj;
            message.what = what;
            message.arg1 = arg;

            DownloadAppManagerImpl.getInstance().getMessageHandler().sendMessage(message);
        }
    }

    /**
     * Returns true only when the path below reaches its end; every early return leaves the result
     * false.
     */
    private boolean checkCompletedDownload() {
        boolean succeeded = false;
        Cursor cursor = null;
        try {
            downloadApp = DownloadFacade.getAppInfoById(mContext, downloadId);
            if (downloadApp == null) {
                return succeeded;
            }
            cursor = DownloadFacade.queryDownloadCursor(mContext, downloadId);
            if (cursor == null) {
                DebugLog.log("Preinstallation", DebugLog.getFunctionName() + "fail:cursor == null");
                return succeeded;
            }

            if (cursor.getCount() == 0 || !cursor.moveToFirst()) {
                return succeeded;
            }

            // Runs before the status check, so the root is stored even for failed downloads.
            saveApkPath(cursor);
            if (!checkStatus(cursor)) {
                DownloadFacade.removeDownloadById(mContext, downloadId);
                return succeeded;
            } else {
                renameTempFile();
            }
            if (isApkInvalid(getApkFileName(downloadApp))) {
                cancelDownload(mContext);
                DownloadFacade.removeDownloadById(mContext, downloadId);
                return succeeded;
            }

            // If DownloadFacade still has the id after validation, the download is paused and
            // removed and the result is false; only when the id is already gone is the record
            // removed and success reported.
            boolean exist = DownloadFacade.hasDownloadById(mContext, downloadId);
            if (exist) {
                DownloadFacade.pauseDownload(mContext, downloadId);
                DownloadFacade.removeDownloadById(mContext, downloadId);
                return succeeded;
            } else {
                DownloadFacade.removeDownloadById(mContext, downloadId);
            }
            succeeded = true;
        } catch (Exception e) {
            return succeeded;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return succeeded;
    }

    private void notifyTaskStopped() {
        if (downloadApp != null) {
            notifyStatus(DownloadFail.FAIL_USER_CANCEL, true);
        }
    }

    private void notifyInstallDispatch(String old_package_name, String apk_package_name) {
        // Uses silent install when DeviceInfo2 allows it, otherwise the system installer; both
        // paths send their start message before installing.
        if (DeviceInfo2.canSilentInstall()) {
            notifySilentInstallStarted(old_package_name, apk_package_name);
        } else {
            notifyInstallRequested(old_package_name, apk_package_name);
        }
    }

    private void notifySilentInstallStarted(String old_package_name, String apk_package_name) {
        this.sendPackageMessage(old_package_name, apk_package_name, CallBackMsg.MSG_SILENTINSTALL_START, 0);
        InstallHelper.silentInstall(mContext, downloadApp);
    }

    @Override
    public void run() {
        boolean downloadSucceeded = checkCompletedDownload();
        if (downloadSucceeded) {
            String old_package_name = downloadApp.getPackageName();
            String apk_package_name = DeviceInfo2.getApkPackageName(mContext, old_package_name);

            DebugLog.log("Preinstallation", DebugLog.getFunctionName()
                    + "download---> " + old_package_name
                    + ", " + apk_package_name);
            this.sendPackageMessage(old_package_name, apk_package_name, CallBackMsg.MSG_DOWNLOAD_SUCC, 0);
            notifyInstallDispatch(old_package_name, apk_package_name);
        }

        // Runs on both outcomes, so the service is told about this id every time.
        service.finishDownload(downloadId);
    }
}
