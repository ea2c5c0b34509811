/*
 * Stores statistic payloads with their URLs, and package records in oversea_togoogle, all through
 * one DatabaseHelper. Each method asks the helper for a writable database, returns early with a
 * log line when it is null or read-only, and catches query errors instead of passing them on.
 * getAllFailInfo returns rows as PostRequest objects that carry their _id, the key
 * deleteStatisticInfo uses to remove a row. saveJumpToGoogleInfo also prunes oversea rows whose
 * jump time is older than the expiry window.
 */
package com.obtatec.module.surpriseapp.localdata;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.data.OverSeaJumpInfo;
import com.obtatec.module.surpriseapp.data.PostRequest;
import com.obtatec.module.surpriseapp.database.DatabaseHelper;
import com.obtatec.module.surpriseapp.database.OverseaToGoogleTable;
import com.obtatec.module.surpriseapp.database.StatisticInfoTable;

import java.util.ArrayList;
import java.util.List;

public class StatisticDatabase {
    public static final String TAG = "SurpriseApp.StatisticDatabase";

    // 12 days, in seconds
    private static final long EXPIRE_PERIOD = 12 * 24 * 3600;

    /**
     * Shared by all methods; its getWritableDatabase returns null on failure, which each method
     * checks before touching the database.
     */
    private DatabaseHelper databaseHelper;

    public StatisticDatabase(Context context) {
        this.databaseHelper = new DatabaseHelper(context);
    }

    /**
     * Gives the cutoff in epoch seconds, the same unit stored in jump_time. With a clock of
     * 2,000,000 s it returns 2,000,000 − 1,036,800 = 963,200.
     */
    private long getExpireTime() {
        long curTime = System.currentTimeMillis() / 1000;
        long expireTime = curTime - EXPIRE_PERIOD;
        return expireTime;
    }

    /**
     * Removes the statistic_info row whose _id equals id. The outer finally closes the database
     * even when the read-only check returns early, and a delete error is only logged.
     */
    public void deleteStatisticInfo(long id) {
        DebugLog.d(TAG, "delete staticBiInfo id " + id);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        try {
            if (null == database || database.isReadOnly()) {
                DebugLog.d(TAG, "delete staticInfo from db,  database is null or only read. database = " + database);
                return;
            }
            try {
                database.delete(StatisticInfoTable.TABLE_NAME, StatisticInfoTable._ID + "=" + id, null);
            } catch (Exception e) {
                DebugLog.e(TAG, "remove statisticinfo error ", e);
            }
        } finally {
            if (null != database) {
                database.close();
            }
        }
    }

    /**
     * Does nothing for a null or empty request. Otherwise it inserts the values from
     * staticInfo.toContentValues() and closes the database if it is still open.
     */
    public void insertStatisticInfo(PostRequest staticInfo) {
        DebugLog.d(TAG, "insert staticBiInfo info " + staticInfo);
        if (null == staticInfo || staticInfo.isEmpty()) {
            DebugLog.d(TAG, "insert StatisticBiInfo is null or empty");
            return;
        }

        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        if (null == database || database.isReadOnly()) {
            DebugLog.d(TAG, "insert StatisticBiInfo database is null or only read. database = " + database);
            return;
        }

        try {
            ContentValues contentValues = staticInfo.toContentValues();
            database.insert(StatisticInfoTable.TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            DebugLog.e(TAG, "insert surpriseAppDetailInfo error", e);
        } finally {
            if (database.isOpen()) {
                database.close();
            }
        }
    }

    /**
     * Queries oversea_togoogle with the package name as a bound argument and builds an
     * OverSeaJumpInfo from the first matching row's app_id and package_name; jump_time is not
     * read. Returns null when nothing matches, the database is unavailable or the query throws.
     */
    public OverSeaJumpInfo getOverseaJumpInfo(String packageName) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (null == database || database.isReadOnly()) {
            DebugLog.d(TAG, "getOverseaJumpInfo database is null or only read. database = " + database);
            return null;
        }

        Cursor cursor = null;
        try {
            cursor = database.query(OverseaToGoogleTable.TABLE_NAME, null, OverseaToGoogleTable.PACKAGE_NAME + "=?",
                    new String[] { packageName }, null, null, null);
            if (null == cursor || !cursor.moveToFirst()) {
                DebugLog.d(TAG, "get oversea jump info , cursor in null ");
                return null;
            }

            int appIdIndex = cursor.getColumnIndexOrThrow(OverseaToGoogleTable.APP_ID);
            int packageNameIndex = cursor.getColumnIndexOrThrow(OverseaToGoogleTable.PACKAGE_NAME);
            int appId = cursor.getInt(appIdIndex);
            String pkg = cursor.getString(packageNameIndex);

            OverSeaJumpInfo overSeaJumpInfo = new OverSeaJumpInfo(appId, pkg);
            return overSeaJumpInfo;

        } catch (Exception e) {
            DebugLog.e(TAG, "get over sea jump info error ", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached only after a caught exception.
        return null;

    }

    /**
     * Deletes every row with that package name; on error only the exception's cause is logged, and
     * that cause may be null.
     */
    public void deleteOverseaJumpByPackageName(String packageName) {
        DebugLog.d(TAG, "delete by package name  " + packageName);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (null == database || database.isReadOnly()) {
            DebugLog.d(TAG, "delete by package name null or only read. database = " + database);
            return;
        }

        try {
            database.delete(OverseaToGoogleTable.TABLE_NAME, OverseaToGoogleTable.PACKAGE_NAME + " = ?",
                    new String[] { packageName });
        } catch (Exception e) {
            DebugLog.d(TAG, "delete by package name = " + e.getCause());
        } finally {
            if (null != database) {
                database.close();
            }
        }
    }

    /**
     * Returns statistic_info rows as PostRequest objects. The list is empty when the database is
     * unavailable or no rows match.
     */
    public List getAllFailInfo(int source) {
        DebugLog.d(TAG, "get allFail info ");
        List result = new ArrayList();
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (null == database || database.isReadOnly()) {
            DebugLog.d(TAG, "getAllFailtrueInfo database is null or only read. database = " + database);
            return result;
        }

        Cursor cursor = null;
        try {

            // A source of -1 selects rows from all sources; any other value filters on
            // source_from, so 2 gives the clause source_from=2.
            if (source == -1) {
                cursor = database.query(StatisticInfoTable.TABLE_NAME, null, null, null, null, null, null);
            } else {
                cursor = database.query(StatisticInfoTable.TABLE_NAME, null, StatisticInfoTable.SOURCE_FROM + "="
                        + source, null, null, null, null);
            }
            if (null == cursor || !cursor.moveToFirst()) {
                return result;
            }

            int idIndex = cursor.getColumnIndexOrThrow(StatisticInfoTable._ID);
            int statisticInfoIndex = cursor.getColumnIndexOrThrow(StatisticInfoTable.STATISTIC_INFO);
            int statisticUrlIndex = cursor.getColumnIndexOrThrow(StatisticInfoTable.URL);

            do {
                int id = cursor.getInt(idIndex);
                String statisticInfo = cursor.getString(statisticInfoIndex);
                String url = cursor.getString(statisticUrlIndex);
                PostRequest postStatisticInfo = new PostRequest(url, statisticInfo);
                postStatisticInfo.setId(id);
                // Each item takes the requested source rather than the row's source_from, so with
                // -1 every item carries -1.
                postStatisticInfo.setSource(source);
                result.add(postStatisticInfo);
            } while (cursor.moveToNext());

            return result;
        } catch (Exception e) {
            DebugLog.d(TAG, "getAllFailtrueInfo e = " + e.getCause());
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
            if (database != null) {
                database.close();
            }
        }

        // Reached after an exception, returning whatever rows were added before it.
        return result;
    }

    /**
     * Records the current time in seconds as the jump time for the package, updating its existing
     * rows or inserting a new one. It then deletes every row whose jump_time is below
     * getExpireTime(), so a row survives 1,036,800 seconds after its last save.
     */
    public void saveJumpToGoogleInfo(int appId, String packageName) {
        DebugLog.d(TAG, "save jumpto google info appId " + appId + " packageName " + packageName);
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        if (null == database || database.isReadOnly()) {
            DebugLog.d(TAG, "save jumpto google info is null or only read. database = " + database);
            return;
        }

        Cursor cursor = null;
        try {
            cursor = database.query(OverseaToGoogleTable.TABLE_NAME, null, OverseaToGoogleTable.PACKAGE_NAME + "=?",
                    new String[] { packageName }, null, null, null);
            ContentValues contentValues = new ContentValues();
            contentValues.put(OverseaToGoogleTable.APP_ID, appId);
            contentValues.put(OverseaToGoogleTable.PACKAGE_NAME, packageName);
            long curTime = System.currentTimeMillis() / 1000;
            contentValues.put(OverseaToGoogleTable.JUMP_TIME, curTime);
            // A count above zero means the package is already recorded, so update overwrites
            // app_id and jump_time on all its rows instead of adding a duplicate.
            if (cursor.getCount() > 0) {
                DebugLog.d(TAG, " update jump to google info appId " + appId + " packageName " + packageName);
                database.update(OverseaToGoogleTable.TABLE_NAME, contentValues, OverseaToGoogleTable.PACKAGE_NAME + "=?",
                        new String[] { packageName });
            } else {
                DebugLog.d(TAG, "insert jump to google info appId " + appId + " packageName " + packageName);
                database.insert(OverseaToGoogleTable.TABLE_NAME, null, contentValues);
            }

            // drop entries older than the expiry period
            database.delete(OverseaToGoogleTable.TABLE_NAME,
                    OverseaToGoogleTable.JUMP_TIME + " < " + getExpireTime(), null);
        } catch (Exception e) {
            DebugLog.e(TAG, "save Jump Info appId" + appId + " pakcage " + packageName + "error", e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
