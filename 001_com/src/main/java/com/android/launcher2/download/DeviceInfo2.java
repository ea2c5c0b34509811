/*
 * Answers device and file questions for the download code. Apk files are found by name inside
 * StorageUtil's storage path and read through the package manager. Free space and connectivity
 * come from system services. getImei(Context) caches the device id in a static field, while
 * getImei() and getDeviceParams() only read that cache, so they give an empty id until it is
 * filled.
 */
package com.android.launcher2.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * Device and file facts for the download engine: network, free space, the apk files kept in
 * StorageUtil's directory, and the device parameters sent to the servers.
 */
public class DeviceInfo2 {

    /** Space that must stay free before a download starts. */
    private static final long MIN_FREE_SPACE = 50L * 1024 * 1024;

    /**
     * Holds the result of getDeviceId. Null means the id has not been read, was refused or was
     * unavailable, and each getImei(Context) call then tries again.
     */
    public static String encodedImei;

    /** Silent installs ("pm install -r") need the system's rights, which only a system app has. */
    public static boolean canSilentInstall() {
        return false;
    }

    private static File getFile(Context context, String name) {
        // Every name is taken relative to the storage path, so callers pass bare file names.
        return new File(StorageUtil.getStoragePath(context), name);
    }

    public static boolean deleteFile(Context context, String name) {
        return getFile(context, name).delete();
    }

    public static boolean removeApk(Context context, String name) {
        return deleteFile(context, name);
    }

    public static boolean renameFile(Context context, String from, String to) {
        return getFile(context, from).renameTo(getFile(context, to));
    }

    private static PackageInfo getArchiveInfo(Context context, String fileName) {
        File file = getFile(context, fileName);
        if (!file.exists()) {
            return null;
        }
        // A file the package manager cannot parse also gives null, so callers treat a missing file
        // and an unreadable one alike.
        return context.getPackageManager().getPackageArchiveInfo(file.getPath(), 0);
    }

    /** The apk file exists and is a package; its name may differ from the one asked for. */
    public static boolean checkApkFile(Context context, String fileName, String packageName) {
        return getArchiveInfo(context, fileName) != null;
    }

    public static boolean hasValidApk(Context context, String packageName) {
        return checkApkFile(context, packageName + DownloadConstants.APK_SUFFIX, packageName);
    }

    /** The package name inside the downloaded apk, or the given one when the file can't be read. */
    public static String getApkPackageName(Context context, String packageName) {
        PackageInfo info = getArchiveInfo(context, packageName + DownloadConstants.APK_SUFFIX);
        return info != null ? info.packageName : packageName;
    }

    public static String getClientVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, the version is empty rather than an
            // exception.
            return "";
        }
    }

    public static boolean hasEnoughSpace(Context context) {
        // Space is measured on the external storage root and compared strictly. With
        // MIN_FREE_SPACE at 52,428,800 bytes, exactly that many free bytes gives false and one
        // more gives true. The context is not used.
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes() > MIN_FREE_SPACE;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static String getImei() {
        return encodedImei != null ? encodedImei : "";
    }

    public static String getImei(Context context) {
        if (encodedImei == null) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // getDeviceId may itself return null, which leaves the cache empty so the next
                // call tries again.
                encodedImei = tm.getDeviceId();
            } catch (SecurityException e) {
                // A refused permission is treated the same as an unknown id.
                encodedImei = null;
            }
        }
        return getImei();
    }

    public static String getPtype() {
        return Build.MODEL;
    }

    public static String getDeviceParams() {
        // Only ptype is URL-encoded, so a model of "Pixel 3" becomes ptype=Pixel%203, while imei
        // and client go in as they are.
        return "ptype=" + android.net.Uri.encode(getPtype()) + "&imei=" + getImei()
                + "&client=" + DownloadAppManagerImpl.getClientVersion();
    }
}
