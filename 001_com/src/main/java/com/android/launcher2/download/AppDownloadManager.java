/*
 * Wraps the platform DownloadManager to enqueue APK downloads and read their state, and keeps two
 * private SharedPreferences files that map each download id to the app it belongs to. Reads go
 * through DatabaseHelper, which queries the downloads provider directly and turns its raw status
 * codes into the public DownloadManager status and reason values. LocalRecord handles the app
 * details. The public static methods only delegate, so a caller pairs each enqueue with
 * insertLocalRecord under the returned id and later rebuilds the app's arguments with getArgs.
 * delFromBothDB drops an id from the local record and from the download queue together.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Downloads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class AppDownloadManager {
    // return the DownloadId
    public static long download(Context context, DownloadArgs args, boolean wifiauto) {
        DownloadManager downloadManager = getDownloadManager(context);
        // The app URL is parsed as-is into the request, and the title and description both show
        // the app name in the system download notification.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(args.getAppUrl()));
        request.setTitle(args.getAppName());
        request.setDescription(args.getAppName());
        // The MIME type is set explicitly, overriding what the server reports, while the file
        // itself is written with a .gntmp extension under the home directory.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);

        // With wifiauto the request is limited to Wi-Fi; otherwise every network type is allowed,
        // which is how Download calls it with false.
        if (wifiauto) {
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        }

        // the completed file is in the downloads,and it is not scanable
        request.setDestinationInExternalPublicDir(StorageUtils.getHomeDir(),
                args.getPackageName() + ".gntmp");
        
        // enqueue returns the new download id, and callers key the local record by it, so it must
        // be passed to insertLocalRecord for getArgs to find the app again.
        return downloadManager.enqueue(request);
    }

    /**
     * Clears the local record first and then removes the id from DownloadManager, which per the
     * platform API also cancels a running download and deletes its file.
     */
    public static void delFromBothDB(Context context, long downId) {
        delLocalRecord(context, downId);
        removeDownload(context, downId);
    }

    /**
     * A class used to query data in Download DB.
     */
    private static class DatabaseHelper {
        /**
         * Matches the given string against the provider's URI column, so callers pass the download
         * URL; when several rows share it only the first is used.
         */
        private static DownloadInfo getDownloadInfo(Context context, String uri) {
            Cursor c = null;
            DownloadInfo downloadInfo = null;
            String where = Downloads.Impl.COLUMN_URI + "=?";
            String[] whereArgs = new String[] {
                uri
            };
            try {
                c = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, null, where,
                        whereArgs, null);
                // A null cursor or no matching row gives null, which Download treats as no earlier
                // download.
                if (c == null || c.getCount() == 0) {
                    return downloadInfo;
                }

                if (c.getCount() > 0 && c.moveToFirst()) {
                    downloadInfo = createDownloadInfo(c);
                }

            } finally {
                if (c != null) {
                    c.close();
                }
            }

            return downloadInfo;
        }
        
        /**
         * Removes from urls, in place, every URL that already has a download row whose
         * notification package is this app, leaving only URLs it has not downloaded. Example: urls
         * [a, b] with a row for b leaves [a]. Each matching row removes one occurrence, so a URL
         * listed twice with one row stays once.
         */
        private static void checkDownloadUrl(Context context, ArrayList<String> urls) {
            Cursor c = null;
            try {
                String where = Downloads.Impl.COLUMN_NOTIFICATION_PACKAGE + "=?";
                String[] whereArgs = new String[] {
                        context.getPackageName()
                };
                c = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, null, where,
                        whereArgs, null);
                if (c == null || c.getCount() <= 0) {
                    return;
                }
                
                // Walks the rows from last to first; the loop ends when moveToPrevious steps past
                // the first row.
                for (c.moveToLast(); !c.isBeforeFirst(); c.moveToPrevious()) {
                    String uri = c.getString(c.getColumnIndex(Downloads.Impl.COLUMN_URI));
                    if(urls.contains(uri))
                        urls.remove(uri);
                }
            } finally {
                if (c != null)
                    c.close();
            }
        }

        /**
         * Reads the raw provider columns by name and builds a DownloadInfo with the public status
         * and reason; any exception, such as a missing column or a null hint, is swallowed and
         * null is returned.
         */
        private static DownloadInfo createDownloadInfo(Cursor c) {
            DownloadInfo downloadInfo = null;

            try {
                long downId = c.getLong(c.getColumnIndex("_id"));
                // The hint column holds the destination given at enqueue time, a path ending in
                // the package name plus .gntmp, from which getPackageName takes the package.
                String packageName = c.getString(c.getColumnIndex("hint"));
                int currentSize = c.getInt(c.getColumnIndex("current_bytes"));
                int totalSize = c.getInt(c.getColumnIndex("total_bytes"));
                int errorStatus = c.getInt(c.getColumnIndex("status"));
                // Reason and status both come from the same raw status; the reason is non-zero
                // only when the status maps to STATUS_FAILED.
                int reason = getReason(errorStatus);

                int status = translateStatus(errorStatus);

                downloadInfo = new DownloadInfo(downId, getPackageName(packageName), currentSize, totalSize, status,
                        reason);
            } catch (Exception e) {
            }

            return downloadInfo;
        }

        /**
         * Extracts the package name from a temp file path; other values are returned unchanged.
         */
        private static String getPackageName(String title) {
            // Example: "/storage/x/com.foo.bar.gntmp" gives "com.foo.bar", the text between the
            // last slash and the last dot. A null title throws, which createDownloadInfo turns
            // into a null result.
            if (title.contains(".gntmp")) {
                return title.substring(title.lastIndexOf("/") + 1, title.lastIndexOf("."));
            }
            return title;
        }

        private static DownloadManager getDownloadManager(Context context) {
            return (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        
        /**
         * The varargs ids go to setFilterById, so the cursor holds one row per existing id; the
         * caller owns the cursor and must close it.
         */
        private static Cursor query(Context context, long... ids) {
            return getDownloadManager(context).query(new DownloadManager.Query().setFilterById(ids));
        }
        
        /**
         * Returns how many downloads DownloadManager removed.
         */
        private static int remove(Context context, long... ids) {
            return getDownloadManager(context).remove(ids);
        }
        
        /**
         * Only failed statuses get a reason; pending, running, paused and successful ones all get
         * 0.
         */
        private static int getReason(int status) {
            switch (translateStatus(status)) {
                case DownloadManager.STATUS_FAILED:
                    return getErrorCode(status);
                default:
                    return 0; // arbitrary value when status is not an error
            }
        }

        private static int getErrorCode(int status) {
            // HTTP error codes in 400–487 and 500–599 are returned unchanged as the reason, e.g.
            // 404 stays 404; every other status goes to the switch.
            if ((400 <= status && status < 488) || (500 <= status && status < 600)) {
                // HTTP status code
                return status;
            }

            // Provider-specific error statuses map to the public ERROR_ constants; unhandled
            // redirect and unhandled HTTP code both give ERROR_UNHANDLED_HTTP_CODE, and anything
            // unlisted gives ERROR_UNKNOWN.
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

        /**
         * Collapses the provider's detailed statuses into the five public ones, with the four
         * waiting states all becoming STATUS_PAUSED.
         */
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
                    // The assert runs only when assertions are enabled; otherwise any unlisted
                    // status, error or not, is reported as STATUS_FAILED.
                    assert Downloads.Impl.isStatusError(status);
                    return DownloadManager.STATUS_FAILED;
            }
        }
    }

    /**
     * A class used to save pre_installation download data.
     */
    private static class LocalRecord {

        /**
         * One file maps a download id to the app's details; the other maps a download id to the
         * package name recorded for a deleted icon.
         */
        private static final String DOWNLOAD_RECORD = "preinstallation_download_record";
        private static final String DELETE_RECORD = "preinstallation_delete_record";
        /**
         * Cached after the first init, and every LocalRecord method calls init first, so the first
         * Context passed opens both files for the life of the process.
         */
        private static SharedPreferences sPre = null;
        private static SharedPreferences sDeletPre = null;

        private static void init(Context context) {
            if (null == sPre) {
                sPre = context.getSharedPreferences(DOWNLOAD_RECORD, Context.MODE_PRIVATE);
            }

            if (null == sDeletPre) {
                sDeletPre = context.getSharedPreferences(DELETE_RECORD, Context.MODE_PRIVATE);
            }
        }

        /**
         * Stores seven fields joined by | in the order id, package, name, size, url, icon url,
         * class, keyed by the download id. getPreinstallationArgs splits by that same order, so
         * the two must change together, and a field that itself contains | shifts every later
         * field.
         */
        private static void insertLocalRecord(Context context, long downid, DownloadArgs record) {
            init(context);

            StringBuilder sb = new StringBuilder();
            sb.append(record.getAppId());
            sb.append("|");
            sb.append(record.getPackageName());
            sb.append("|");
            sb.append(record.getAppName());
            sb.append("|");
            sb.append(record.getAppSize());
            sb.append("|");
            sb.append(record.getAppUrl());
            sb.append("|");
            sb.append(record.getAppIconUrl());
            sb.append("|");
            sb.append(record.getAppClass());
            // commit writes before returning, and a second insert under the same id replaces the
            // earlier record.
            sPre.edit().putString(String.valueOf(downid), sb.toString()).commit();
        }

        /**
         * Only the package name is kept, and isIconDelete checks just whether any value exists for
         * the id.
         */
        private static void insertDeleteRecord(Context context, long downid, String packageName) {
            init(context);

            sDeletPre.edit().putString(String.valueOf(downid), packageName).commit();
        }

        private static void clearLocalRecord(Context context) {
            init(context);
            sPre.edit().clear().commit();
        }

        private static void delLocalRecord(Context context, long downid) {
            init(context);
            sPre.edit().remove(String.valueOf(downid)).commit();
        }

        private static void clearDeleteRecord(Context context) {
            init(context);
            sDeletPre.edit().clear().commit();
        }

        private static void delDeleteRecord(Context context, long downid) {
            init(context);
            sDeletPre.edit().remove(String.valueOf(downid)).commit();
        }

        /**
         * Removes only the first record, in map iteration order, whose joined value contains the
         * package name anywhere, so a match inside the name or URL field also counts; when nothing
         * matches, nothing changes.
         */
        private static void delLocalRecord(Context context, String packagename) {
            init(context);
            final Map<String, ?> all = sPre.getAll();
            if (!all.isEmpty()) {
                Set<String> keys = all.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = all.get(key).toString();
                    if(value.contains(packagename)) {
                        sPre.edit().remove(key).commit();
                        return;
                    }
                }
            }
        }

        /**
         * True while any download record remains, whatever its state in DownloadManager.
         */
        private static boolean isDownloading(Context context) {
            init(context);
            return !sPre.getAll().isEmpty();
        }

        private static SharedPreferences getDownloadSharedPreferences(Context context) {
            init(context);
            return sPre;
        }

        /**
         * Uses the same substring match over the whole joined record as delLocalRecord by package
         * name.
         */
        private static boolean existInLocalRecord(Context context, String packagename) {
            init(context);
            final Map<String, ?> all = sPre.getAll();
            if (!all.isEmpty()) {
                Set<String> keys = all.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = all.get(key).toString();
                    if(value.contains(packagename)) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Rebuilds DownloadArgs from the stored record, or returns null when the id has no record
         * or the record cannot be split into seven pieces.
         */
        private static DownloadArgs getPreinstallationArgs(Context context, long downid) {
            init(context);

            DownloadArgs notify = null;
            String value = sPre.getString(String.valueOf(downid), "");
            DebugLog.log("Preinstallation", DebugLog.getFunctionName() + value);
            if (value.isEmpty()) {
                return notify;
            }

            try {
                // split drops trailing empty pieces, so a record whose last fields are empty has
                // fewer than seven parts; the index then throws and the result is null.
                String[] data = value.split("\\|");
                String id = data[0];
                String packageName = data[1];
                String appName = data[2];
                String appSize = data[3];
                String appUrl = data[4];
                String appIconUrl = data[5];
                String appClass = data[6];
                // The constructor takes url before size, unlike the stored order, so each piece is
                // passed by its field rather than by position.
                notify = new DownloadArgs(id, packageName, appName, appUrl, appSize, appIconUrl,
                        appClass);
            } catch (Exception e) {
                // ignore malformed records
            }

            return notify;
        }
        
        /**
         * Returns null when no deleted-icon record exists for the id.
         */
        private static String getPackageNameOfDeletedIcon(Context context, long downid) {
            init(context);
            return sDeletPre.getString(String.valueOf(downid), null);
        }

    }

    public static DownloadManager getDownloadManager(Context context) {
        return DatabaseHelper.getDownloadManager(context);
    }

    public static Cursor queryDownload(Context context, long... ids) {
        return DatabaseHelper.query(context, ids);
    }

    public static int removeDownload(Context context, long... ids) {
        return DatabaseHelper.remove(context, ids);
    }

    /**
     * The string is matched against the download's URI column, not against a package.
     */
    public static DownloadInfo getDownloadInfo(Context context, String packageName) {
        return DatabaseHelper.getDownloadInfo(context, packageName);
    }

    /**
     * Reads the cursor's current row; the caller positions and closes the cursor.
     */
    public static DownloadInfo getDownloadInfo(Cursor c) {
        return DatabaseHelper.createDownloadInfo(c);
    }

    public static void checkDownloadUrl(Context context, ArrayList<String> urls) {
        DatabaseHelper.checkDownloadUrl(context, urls);
    }

    public static void clearLocalRecord(Context context) {
        LocalRecord.clearLocalRecord(context);
    }

    public static void clearDeleteRecord(Context context) {
        LocalRecord.clearDeleteRecord(context);
    }

    public static void delLocalRecord(Context context, long downid) {
        LocalRecord.delLocalRecord(context, downid);
    }

    public static void delLocalRecord(Context context, String packagename) {
        LocalRecord.delLocalRecord(context, packagename);
    }

    public static void delDeleteRecord(Context context, long downid) {
        LocalRecord.delDeleteRecord(context, downid);
    }

    public static void insertLocalRecord(Context context, long downloadId, DownloadArgs arg) {
        LocalRecord.insertLocalRecord(context, downloadId, arg);
    }

    /**
     * Only the package name of info is stored.
     */
    public static void insertDeleteRecord(Context context, long downId, DownloadArgs info) {
        LocalRecord.insertDeleteRecord(context, downId, info.getPackageName());
    }

    public static boolean isDownloading(Context context) {
        return LocalRecord.isDownloading(context);
    }

    public static boolean existInLocalRecord(Context context, String packagename) {
        return LocalRecord.existInLocalRecord(context, packagename);
    }

    public static DownloadArgs getArgs(Context context, long downid) {
        return LocalRecord.getPreinstallationArgs(context, downid);
    }
    
    /**
     * True when a deleted-icon record exists for the id, whatever package it names.
     */
    public static boolean isIconDelete(Context context, long downId) {
        return LocalRecord.getPackageNameOfDeletedIcon(context, downId) != null;
    }

    public static SharedPreferences getDownloadSharedPreferences(Context context) {
        return LocalRecord.getDownloadSharedPreferences(context);
    }

}
