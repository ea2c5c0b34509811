/*
 * Wraps the upgrade library's version check and download in a lazily created singleton. init must
 * supply the IAppUpgrade first. checkAppVersion and downloadFromServer then each fill a reused
 * request, attach an adapter that forwards library callbacks to the caller's listener, and keep
 * the returned manager. The adapters clear those manager fields when a request finishes, so end
 * only cancels requests still in flight.
 */
package com.obtatec.module.wifiupgrade;

import static com.android.launcher2.GnUtils.isExternalStorageMounted;
import static com.android.launcher2.GnUtils.isNotNull;
import static com.android.launcher2.GnUtils.isNull;

import android.content.Context;
import android.util.Log;

import com.android.launcher2.DebugLog;
import com.obtatec.appupgrade.common.FactoryAppUpgrade;
import com.obtatec.appupgrade.jar.IAppUpgrade;
import com.obtatec.appupgrade.jar.IDownloadManager;
import com.obtatec.appupgrade.jar.IManager;
import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.update.UpdateConfig;

import java.io.File;

/**
 * 
 * 辅助检查更新和下载更新
 * 
 */
public class AppUpgradeHelper {
    private static final String TAG = "WifiAutoUpgrade.CheckDownloadHelper";

    public static AppUpgradeHelper instance = null;

    IAppUpgrade appUpgrade = null;

    private CheckManager.Request checkVersionRequest = null;

    IDownloadManager mDownloadManager = null;

    private DownloadManager.Request downloadRequest = null;

    IManager mCheckVersionManager = null;

    /**
     * 单例变量
     */
    public static synchronized AppUpgradeHelper getInstance() {
        // Built on first call; the method is synchronized so two concurrent first calls cannot
        // create two helpers.
        if (isNull(instance)) {
            instance = new AppUpgradeHelper();
        }
        return instance;
    }

    /**
     * 构造
     */
    private AppUpgradeHelper() {
    }

    /**
     * 初始化
     * 
     * @param context
     */
    public void init(Context context) {
        // Must run before checkAppVersion or downloadFromServer, since both dereference
        // appUpgrade.
        appUpgrade = FactoryAppUpgrade.getAppUpgrade(context, context.getPackageName());
    }

    /**
     * 检查服务器版本更新
     * 
     * @param callBack
     */
    public void checkAppVersion(CheckVersionListener callBack) {
        Log.d(TAG, "checkAppVersion");
        // The request is created once and reused; each call overwrites its settings and callback,
        // so only the latest listener gets results.
        if (isNull(checkVersionRequest)) {
            checkVersionRequest = new CheckManager.Request();
        }
        checkVersionRequest.setIgnore(true);
        checkVersionRequest.setCheckUrl(UpdateConfig.CHECK_URL);
        checkVersionRequest.setChannel("360cn");
        checkVersionRequest.setCallBack(new CheckCallbackAdapter(this, callBack));
        // Kept so end can cancel the check; CheckCallbackAdapter nulls it once a result arrives.
        mCheckVersionManager = appUpgrade.checkAppVersion(checkVersionRequest);
    }

    /**
     * 从服务器下载应用
     * 
     * @param callBack
     */
    public void downloadFromServer(DownloadListener callBack) {
        Log.d(TAG, "downloadFromServer");
        // Without external storage this returns before any callback is set up, so the caller's
        // listener hears nothing for this attempt.
        if (!isExternalStorageMounted()) {
            DebugLog.d(TAG, "downloadFromServer sdcard is not exist");
            return;
        }
        if (isNull(downloadRequest)) {
            downloadRequest = new DownloadManager.Request();
        }
        File downloadFile = new File(WifiUpgradeUtils.getDownloadDir());
        // Creates the directory so it exists before it is handed to the library as the save
        // location.
        if (!downloadFile.exists()) {
            DebugLog.d(TAG, "downloadFromServer getDownloadpathDir is not exist");
            downloadFile.mkdirs();
        }
        downloadRequest.setLocalDirectory(WifiUpgradeUtils.getDownloadDir()); // 保存本地的路径
        downloadRequest.setCallBack(new DownloadCallbackAdapter(this, callBack));
        // Kept so end can cancel the download; DownloadCallbackAdapter nulls it after
        // DOWNLOAD_COMPLETE.
        mDownloadManager = appUpgrade.downloadApk(downloadRequest);
    }

    /**
     * 清除资源，包括网络请求线程
     * 
     * @param deleteApkFile
     */
    public void end(boolean deleteApkFile) {
        Log.d(TAG, "end mDownloadManager=" + mDownloadManager + " mCheckVersionManager=" + mCheckVersionManager);
        // Each manager is cancelled and cleared only while still set, so a second end, or one
        // after both requests finished, does nothing.
        if (isNotNull(mDownloadManager)) {
            mDownloadManager.cancel();
            mDownloadManager = null;
        }
        if (isNotNull(mCheckVersionManager)) {
            mCheckVersionManager.cancel();
            mCheckVersionManager = null;
        }
    }
}
