package com.android.launcher2.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.provider.Downloads;

import java.util.ArrayList;

/**
 * Reads the platform's download table: rows by url or id, and the DownloadInfo of a row.
 */
class DownloadQueries {

    static DownloadInfo queryDownloadInfo(Context context, String uri) {
        Cursor c = null;
        DownloadInfo downloadInfo = null;
        try {
            c = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, null,
                    Downloads.Impl.COLUMN_URI + "=?", new String[] { uri }, null);
            if (c != null && c.moveToFirst()) {
                downloadInfo = parseDownloadInfo(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return downloadInfo;
    }

    /** Drops from urls those that this app already downloads. */
    static void removeDownloadList(Context context, ArrayList urls) {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, null,
                    Downloads.Impl.COLUMN_NOTIFICATION_PACKAGE + "=?",
                    new String[] { context.getPackageName() }, null);
            if (c == null) {
                return;
            }
            while (c.moveToNext()) {
                urls.remove(c.getString(c.getColumnIndex(Downloads.Impl.COLUMN_URI)));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    static DownloadInfo parseDownloadInfo(Cursor c) {
        try {
            long downId = c.getLong(c.getColumnIndex("_id"));
            String hint = c.getString(c.getColumnIndex("hint"));
            int currentSize = c.getInt(c.getColumnIndex("current_bytes"));
            int totalSize = c.getInt(c.getColumnIndex("total_bytes"));
            int rawStatus = c.getInt(c.getColumnIndex("status"));
            int status = translateStatus(rawStatus);
            int reason = status == DownloadManager.STATUS_FAILED ? getErrorCode(rawStatus) : 0;
            return new DownloadInfo(downId, getPackageName(hint), currentSize, totalSize, status, reason);
        } catch (Exception e) {
            return null;
        }
    }

    /** ".../com.example.app.gntmp" gives "com.example.app"; other values are kept. */
    private static String getPackageName(String hint) {
        if (hint.contains(DownloadConstants.TEMP_SUFFIX)) {
            return hint.substring(hint.lastIndexOf("/") + 1, hint.lastIndexOf("."));
        }
        return hint;
    }

    static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    static Cursor queryDownloadCursor(Context context, long... ids) {
        return getDownloadManager(context).query(new DownloadManager.Query().setFilterById(ids));
    }

    static int removeDownloads(Context context, long... ids) {
        return getDownloadManager(context).remove(ids);
    }

    private static int getErrorCode(int status) {
        if ((400 <= status && status < 488) || (500 <= status && status < 600)) {
            return status;
        }
        switch (status) {
            case Downloads.Impl.STATUS_INSUFFICIENT_SPACE_ERROR:
                return DownloadManager.ERROR_INSUFFICIENT_SPACE;
            case Downloads.Impl.STATUS_DEVICE_NOT_FOUND_ERROR:
                return DownloadManager.ERROR_DEVICE_NOT_FOUND;
            case Downloads.Impl.STATUS_FILE_ALREADY_EXISTS_ERROR:
                return DownloadManager.ERROR_FILE_ALREADY_EXISTS;
            case Downloads.Impl.STATUS_CANNOT_RESUME:
                return DownloadManager.ERROR_CANNOT_RESUME;
            case Downloads.Impl.STATUS_FILE_ERROR:
                return DownloadManager.ERROR_FILE_ERROR;
            case Downloads.Impl.STATUS_UNHANDLED_REDIRECT:
            case Downloads.Impl.STATUS_UNHANDLED_HTTP_CODE:
                return DownloadManager.ERROR_UNHANDLED_HTTP_CODE;
            case Downloads.Impl.STATUS_HTTP_DATA_ERROR:
                return DownloadManager.ERROR_HTTP_DATA_ERROR;
            case Downloads.Impl.STATUS_TOO_MANY_REDIRECTS:
                return DownloadManager.ERROR_TOO_MANY_REDIRECTS;
            default:
                return DownloadManager.ERROR_UNKNOWN;
        }
    }

    private static int translateStatus(int status) {
        switch (status) {
            case Downloads.Impl.STATUS_PENDING:
                return DownloadManager.STATUS_PENDING;
            case Downloads.Impl.STATUS_RUNNING:
                return DownloadManager.STATUS_RUNNING;
            case Downloads.Impl.STATUS_PAUSED_BY_APP:
            case Downloads.Impl.STATUS_WAITING_TO_RETRY:
            case Downloads.Impl.STATUS_WAITING_FOR_NETWORK:
            case Downloads.Impl.STATUS_QUEUED_FOR_WIFI:
                return DownloadManager.STATUS_PAUSED;
            case Downloads.Impl.STATUS_SUCCESS:
                return DownloadManager.STATUS_SUCCESSFUL;
            default:
                return DownloadManager.STATUS_FAILED;
        }
    }
}
