/*
 * Drives the Wi-Fi auto-upgrade run as a singleton. A Wi-Fi CONNECTED broadcast starts
 * StartCheckTask, which posts back to mHandler; autoUpgradeUnderWifi then asks AppUpgradeHelper
 * for the server version. A newer version is served from a matching apk already in the download
 * directory or by a fresh download. Either way installLocalApk records the path, and the confirm
 * dialog appears once the launcher is resumed; confirming checks the signature and opens the
 * package installer. isWifiUpgradeAlive marks a running run, and only onEnd clears it, together
 * with the pending path.
 */
package com.obtatec.module.wifiupgrade;

import static com.android.launcher2.GnUtils.isExternalStorageMounted;
import static com.android.launcher2.GnUtils.isNotNull;
import static com.android.launcher2.GnUtils.isNull;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.android.launcher2.Launcher;
import com.android.launcher2.DebugLog;

import java.io.File;
import java.util.Arrays;

/**
 * 自动更新
 */
public class UpgradeManager {
    private static final String TAG = "WifiAutoUpgrade.UpgradeManager";

    /** 检查刷时间间隔，两天毫秒数 */
    private static final long CHECK_INTERVAL_MS = 2 * 24 * 3600 * 1000;

    /** 单例变量 */

    public static UpgradeManager instance = null;

    // 升级自动下载流程启动标识
    private boolean isWifiUpgradeAlive = false;

    // 下载完成，让用户确认安装标识
    boolean isPreparedToInstall = false;

    // 待安装的本地安装包路径
    String localApkPath = null;

    // 异步线程任务
    Handler mHandler = new UpgradeHandler(this);

    // Launcher是否处于前台
    private boolean isResumed = false;

    /**
     * Set by init. startInstall returns early while it is null, but the check, scan and save
     * paths dereference it.
     */
    Launcher mLauncher;

    /**
     * 单例变量
     */
    public static synchronized UpgradeManager getInstance() {
        // Created on first call under the class lock; the creating thread also becomes mHandler's
        // thread, since the Handler is built with the instance.
        if (isNull(instance)) {
            instance = new UpgradeManager();
        }
        return instance;
    }

    /**
     * 构造
     */
    private UpgradeManager() {

    }

    /**
     * 启动检查线程
     */
    private void startCheckThread() {
        // A new thread starts for every CONNECTED broadcast; if two pass the throttle, the
        // isWifiUpgradeAlive guard in autoUpgradeUnderWifi drops the second.
        new Thread(new StartCheckTask(this)).start();
    }

    /**
     * 发送完成通知时，显示确认框
     */
    private void showConfirmDialogIfReady() {
        Log.d(TAG, "showConfirmDialog mIsPreparedToInstall=" + isPreparedToInstall + " mIsResumed=" + isResumed);
        // installLocalApk sets the first flag and onResume the second, so whichever happens last
        // shows the dialog.
        if (isPreparedToInstall && isResumed) {
            ConfirmDialogHelper.getInstance().showConfirmDialog(new ConfirmDialogListenerImpl(this));
        }
    }

    /**
     * 安装已下载的本地版本
     * 
     * @param apkPath
     */
    final void installLocalApk(String apkPath) {
        Log.d(TAG, "installLocalApk");
        // Stored before the dialog check so onResume can show the prompt later if the launcher is
        // in the background now.
        localApkPath = apkPath;
        isPreparedToInstall = true;
        showConfirmDialogIfReady();
    }

    /**
     * 启动Apk
     * 
     * @param apkPath
     */
    final void startInstall(String apkPath) {
        // A null path occurs when onEnd cleared localApkPath while the dialog was still open.
        if (isNull(apkPath) || isNull(mLauncher)) {
            return;
        }
        // Nothing is launched unless the archive has the launcher's package name and signatures; a
        // file that fails is deleted.
        if (!isSignedAsLauncher(apkPath)) {
            DebugLog.e(TAG, "startInstall " + apkPath + " signature does not match, delete this file");
            WifiUpgradeUtils.deleteFile(apkPath);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // A file Uri with the package-archive MIME type routes the intent to the system package
        // installer.
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (isNotNull(mLauncher)) {
            mLauncher.startActivity(intent);
        }
    }

    /**
     * 检查安装包签名是否与当前应用一致
     * 
     * @param apkPath
     * @return
     */
    private boolean isSignedAsLauncher(String apkPath) {
        // True only when the archive parses, names the running launcher's package, has at least
        // one signature, and its signature array equals the installed one element by element, in
        // order.
        PackageManager pm = mLauncher.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
        if (archive == null || !mLauncher.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mLauncher.getPackageName(), PackageManager.GET_SIGNATURES);
            return archive.signatures != null && archive.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // The launcher's own package not being found counts as a mismatch.
            return false;
        }
    }

    /**
     * 按点分段比较版本号，纯数字段按数值比较，其余段按忽略大小写的字符串比较
     * 
     * @param a
     * @param b
     * @return
     */
    private static int compareVersionNames(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            // The shorter version is padded with "0" segments, so "1.0" equals "1" and "1.2.1" is
            // greater than "1.2".
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                // Leading zeros go but the lookahead keeps the last digit: "007" becomes "7" and
                // "000" becomes "0".
                x = x.replaceFirst("^0+(?=.)", "");
                y = y.replaceFirst("^0+(?=.)", "");
                // Digit strings compare by length, then as text, so no parsing and no overflow;
                // "10" against "9" returns 1, making "1.10" newer than "1.9".
                c = x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            } else {
                // If either segment has a non-digit, both compare as case-insensitive text: "2a"
                // sorts after "2", and "2B" equals "2b".
                c = x.compareToIgnoreCase(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * 检查本地是否已有不低于服务器版本的安装包
     * 
     * @param newVersionHost
     * @return
     */
    private boolean hasNewVersionLocalApk(String newVersionHost) {
        Log.d(TAG, "hasNewVersionLocalApk");
        // Returning false sends the caller to downloadFromServer, which makes the same storage
        // check itself.
        if (!isExternalStorageMounted()) {
            DebugLog.e(TAG, "hasNewVersionLocalApk sd card is not exist ");
            return false;
        }
        File downloadFile = new File(WifiUpgradeUtils.getDownloadDir());
        if (!downloadFile.exists()) {
            DebugLog.e(TAG, "hasNewVersionLocalApk DOWNLOAD_PATH_DIR is not exist ");
            return false;
        }
        File[] apkFiles = downloadFile.listFiles(new ApkFilenameFilter(this));

        // listFiles returns null when the path is not a readable directory.
        if (isNull(apkFiles)) {
            DebugLog.e(TAG, "hasNewVersionLocalApk there is no apk file");
            return false;
        }

        if (apkFiles.length == 0) {
            DebugLog.e(TAG, "hasNewVersionLocalApk there is no apk file");
            return false;
        }

        String apkPath;
        PackageInfo info;
        PackageManager pm = mLauncher.getPackageManager();
        for (File f : apkFiles) {
            apkPath = f.getAbsolutePath();
            info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
            if (isNull(info)) {
                DebugLog.e(TAG, "hasNewVersionApkLocal " + apkPath + " package info is null ,delete this file");
                WifiUpgradeUtils.deleteFile(apkPath);
                continue;
            }
            // 比较包名
            if (!info.packageName.equals(mLauncher.getPackageName())) {
                // Apks of other packages are skipped but left on disk.
                continue;
            }
            // 比较签名
            if (!isSignedAsLauncher(apkPath)) {
                DebugLog.e(TAG, "hasNewVersionApkLocal " + apkPath + " signature does not match ,delete this file");
                WifiUpgradeUtils.deleteFile(apkPath);
                continue;
            }
            // 比较版本号
            if (compareVersionNames(info.versionName, newVersionHost) >= 0) {
                // The match is stored in localApkPath as a side effect that
                // onHasNewVersionInServer relies on; files not yet visited are not examined.
                localApkPath = apkPath;
                return true;
            } else {
                // 删除旧版本文件
                WifiUpgradeUtils.deleteFile(apkPath);
            }
        }
        // Also reached when every candidate was older and got deleted, so the caller downloads
        // afresh.
        return false;
    }

    /**
     * WIFI状态发生改变
     * 
     * @param intent
     */
    private void onWifiStateChanged(Intent intent) {
        // A missing extra yields -1, which, like WIFI_STATE_ENABLED, falls to default and does
        // nothing.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, -1);
        switch (wifiState) {
        case WifiManager.WIFI_STATE_DISABLING: //正在关闭wifi
        case WifiManager.WIFI_STATE_DISABLED: //关闭wifi
        case WifiManager.WIFI_STATE_ENABLING: //正在打开wifi
        case WifiManager.WIFI_STATE_UNKNOWN: //未知
            // Disabling, disabled, enabling and unknown end a live run and delete its pending apk.
            if (isWifiUpgradeAlive) {
                onEnd(true, "onWifiStateChanged");
            }
            break;
        default:
            break;
        }
    }

    /**
     * WIFI连接状态发生改变
     * 
     * @param intent
     */
    private void onWifiConnectChanged(Intent intent) {
        NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        if (isNull(info)) {
            return;
        }
        State state = info.getState();
        // Other states such as DISCONNECTED are ignored here.
        if (state.equals(State.CONNECTED)) {
            DebugLog.e(TAG, "onWifiConnectChanged  isConnected=" + state);
            // 启动任务线程
            startCheckThread();
        }
    }

    /**
     * wifi网络下自动更新
     */
    protected void autoUpgradeUnderWifi() {
        DebugLog.d(TAG, "autoUpgradeUnderWifi");
        final long now = System.currentTimeMillis();
        // Cleared even when a run is already alive, so onResume will not re-offer an earlier
        // prompt.
        isPreparedToInstall = false;
        // 开始自动检查流程
        if (!isWifiUpgradeAlive) {
            // Saved before the request starts, so further checks are throttled for two days
            // whatever the outcome, unless CheckVersionListenerImpl.onShouldEnd resets it to 0.
            WifiUpgradeUtils.saveLastCheckTime(mLauncher, now);
            isWifiUpgradeAlive = true;
            // Closes any confirmation dialog left from an earlier run before a new check begins.
            ConfirmDialogHelper.getInstance().dismissDialog();
            AppUpgradeHelper.getInstance().checkAppVersion(new CheckVersionListenerImpl(this));
        }
    }

    /**
     * 拦截wifi自动更新
     */
    public void interceptWifiAutoUpgrade() {
        DebugLog.d(TAG, "interceptWifiAutoUpgrade");
        // Passes true, so a downloaded but uninstalled apk is deleted.
        onEnd(true, "interceptWifiAutoUpgrade");
    }

    /**
     * 初始化全局环境
     * 
     * @param launcher
     */
    public void init(Launcher launcher) {
        DebugLog.d(TAG, "init");
        mLauncher = launcher;
        // Both helpers receive the launcher as their Context; updateDownloadDir must run before
        // any scan or download so both use the same directory.
        AppUpgradeHelper.getInstance().init(launcher);
        ConfirmDialogHelper.getInstance().init(launcher);
        WifiUpgradeUtils.updateDownloadDir();
    }

    /**
     * 数据清理工作
     * 
     * @param deleteApkFile true if delete unuseful apk file
     */
    protected void onEnd(boolean deleteApkFile, String from) {
        DebugLog.d(TAG, "onEnd mIsWifiAutoUpgradeAlive=" + isWifiUpgradeAlive + " deleteApkFile=" + deleteApkFile
                + " from=" + from);
        // Acts only on the first call after a run starts; later calls, such as a callback arriving
        // after interceptWifiAutoUpgrade, do nothing.
        if (isWifiUpgradeAlive) {
            isWifiUpgradeAlive = false;
            isPreparedToInstall = false;
            AppUpgradeHelper.getInstance().end(deleteApkFile);
            if (isNotNull(localApkPath)) {
                // 未安装的文件退出的时候删除
                if (deleteApkFile) {
                    // Confirm, ignore and download failure pass false and keep the file; check
                    // failure, no update, Wi-Fi loss and interception pass true.
                    WifiUpgradeUtils.deleteFile(localApkPath);
                }
                localApkPath = null;
            }
        }
    }

    /**
     * 广播事件
     * 
     * @param context
     * @param intent
     */
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
            onWifiStateChanged(intent);
        }
        if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
            onWifiConnectChanged(intent);
        }
    }

    /**
     * HOME键监听
     */
    public void closeSystemDialogs() {
        // isPreparedToInstall and localApkPath stay as they are, so onResume brings the dialog
        // back.
        ConfirmDialogHelper.getInstance().dismissDialog();
    }

    /**
     * 服务器有新版本更新回调
     * 
     * @param newVersionNumInServer
     */
    protected void onHasNewVersionInServer(String newVersionNumInServer) {
        Log.d(TAG, "onHasNewVersionInServer newVersionNumInServer=" + newVersionNumInServer);
        // A qualifying local apk skips the download; hasNewVersionLocalApk has already put its
        // path in localApkPath.
        if (hasNewVersionLocalApk(newVersionNumInServer)) {
            installLocalApk(localApkPath);
        } else {
            // DownloadListenerImpl calls installLocalApk with the library's download path when
            // this completes.
            AppUpgradeHelper.getInstance().downloadFromServer(new DownloadListenerImpl(this));
        }
    }

    /**
     * 设置为暂停状态
     */
    public void onPause() {
        Log.d(TAG, "onPause");
        if (isResumed) {
            // While paused, installLocalApk only records the pending install without showing the
            // dialog.
            isResumed = false;
        }
    }

    /**
     * 设置为就绪状态时，如果已经存在下载文件，则继续确认对话框的显示
     */
    public void onResume() {
        Log.d(TAG, "onResume");
        if (!isResumed) {
            isResumed = true;
        }
        // A path recorded while paused is offered now; showConfirmDialog does nothing if the
        // dialog is already open.
        if (!isNull(localApkPath)) {
            showConfirmDialogIfReady();
        }
    }
}
