/*
 * Static helpers for the upgrade flow: the download directory, chosen between two external-storage
 * paths, file deletion, and the last-check timestamp kept in private SharedPreferences.
 */
package com.obtatec.module.wifiupgrade;

import static com.android.launcher2.GnUtils.isLegacyThemeSupported;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * 工具类
 */
public class WifiUpgradeUtils {
    /** 偏好文件名 */
    public static final String PREFS_NAME = "sp_file_name_wifi_auto_upgrade";

    /** 上一个检查时间键名 */
    public static final String KEY_LAST_CHECK_TIME = "sp_key_last_check_time";

    /** 存储目录 */
    public static final String AMIGO_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString()
            + "/Amigo/AmigoLauncher/wifi_auto_upgrade_app";

    /**
     * Both directory constants are built from the external storage root when the class loads.
     */
    public static final String AIR_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().toString()
            + "/Android/AirLauncher/wifi_auto_upgrade_app";

    /**
     * Holds AMIGO_DOWNLOAD_DIR until updateDownloadDir runs, which UpgradeManager.init calls.
     */
    private static String downloadDir = AMIGO_DOWNLOAD_DIR;

    /** 存储文件后缀 */
    public static final String APK_SUFFIX = ".apk";

    public static String getDownloadDir() {
        return downloadDir;
    }

    /**
     * 根据amigo还是air更新下载路径
     */
    public static void updateDownloadDir() {
        // Picks the path from isLegacyThemeSupported each time it is called.
        if (isLegacyThemeSupported()) {
            downloadDir = AMIGO_DOWNLOAD_DIR;
        } else {
            downloadDir = AIR_DOWNLOAD_DIR;
        }
    }

    // 删除文件
    public static void deleteFile(String filename) {
        File file = new File(filename);
        // A missing file is ignored.
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 提取上次检查时间
     * 
     * @param context
     * @return
     */
    public static long getLastCheckTime(Context context) {
        final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Returns 0 when nothing was saved, so the first connect is never throttled.
        return settings.getLong(KEY_LAST_CHECK_TIME, 0);
    }

    /**
     * 保存上次检查时间
     * 
     * @param context
     * @param time
     */
    public static void saveLastCheckTime(Context context, long time) {
        // StartCheckTask compares against this value; saving 0 clears the two-day throttle.
        final SharedPreferences settings = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // commit() writes synchronously before returning.
        settings.edit().putLong(KEY_LAST_CHECK_TIME, time).commit();
    }
}
