package com.android.launcher2.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.providers.downloads.GnDownloadManagerTools;

import java.util.Map;

/**
 * The local records of the downloads: download id -> the app ("id|package|name|url|icon|category|
 * version"), and download id -> package of an icon removed while its app downloads.
 */
class DownloadActions {

    private static final String DOWNLOAD_RECORD = "preinstallation_download_record";
    private static final String DELETE_RECORD = "preinstallation_delete_record";

    static SharedPreferences getDownloadPreferences(Context context) {
        return context.getSharedPreferences(DOWNLOAD_RECORD, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getDeletePreferences(Context context) {
        return context.getSharedPreferences(DELETE_RECORD, Context.MODE_PRIVATE);
    }

    static boolean hasDownloadRecords(Context context) {
        return !getDownloadPreferences(context).getAll().isEmpty();
    }

    private static String findKey(Context context, String packageName) {
        for (Map.Entry<String, ?> entry : getDownloadPreferences(context).getAll().entrySet()) {
            if (entry.getValue().toString().split("\\|")[1].equals(packageName)) {
                return entry.getKey();
            }
        }
        return null;
    }

    static boolean isDownloading(Context context, String packageName) {
        return findKey(context, packageName) != null;
    }

    static DownloadApp getAppInfoById(Context context, long downId) {
        String value = getDownloadPreferences(context).getString(String.valueOf(downId), null);
        if (value == null) {
            return null;
        }
        String[] data = value.split("\\|", -1);
        return new DownloadApp(data[0], data[1], data[2], data[3], data[4], data[5], data[6]);
    }

    /** The package whose icon was removed while this download ran, or null. */
    static String getDownloadById(Context context, long downId) {
        return getDeletePreferences(context).getString(String.valueOf(downId), null);
    }

    static void cancelDownload(Context context, String packageName) {
        String key = findKey(context, packageName);
        if (key != null) {
            DownloadFacade.removeDownloadById(context, Long.parseLong(key));
        }
    }

    static void clearDownloadRecord(Context context, long downId) {
        getDownloadPreferences(context).edit().remove(String.valueOf(downId)).commit();
    }

    static void removeAppDownload(Context context, long downId, String packageName) {
        getDeletePreferences(context).edit().putString(String.valueOf(downId), packageName).commit();
    }

    /** Saves the record of a download that was just queued. */
    static void saveDownloadRecord(Context context, long downId, DownloadApp app) {
        String value = app.getAppId() + "|" + app.getPackageName() + "|" + app.getAppName() + "|"
                + app.getDownloadUrl() + "|" + app.getIconUrl() + "|" + app.getCategory() + "|"
                + app.getVersionCode();
        getDownloadPreferences(context).edit().putString(String.valueOf(downId), value).commit();
    }

    static void clearDownloadHistory(Context context) {
        getDeletePreferences(context).edit().clear().commit();
    }

    static void clearDownloads(Context context) {
        getDownloadPreferences(context).edit().clear().commit();
    }

    static void pauseDownload(Context context, long downId) {
        GnDownloadManagerTools.pause(context.getContentResolver(), downId);
    }
}
