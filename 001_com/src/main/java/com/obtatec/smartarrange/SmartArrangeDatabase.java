/*
 * Process-wide singleton over a local SQLite cache of app-to-category rows, category names and
 * per-table data versions. The constructor opens the database once with write-ahead logging. If
 * opening fails, the error is logged and each access finds the database not open, skipping its
 * work and returning empty results or -1. Writes use one transaction per batch, so a failure rolls
 * the whole batch back. Exceptions are logged and swallowed, except in the two query methods that
 * rethrow. close drops the singleton so getInstance reopens.
 */
package com.obtatec.smartarrange;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.android.launcher2.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartArrangeDatabase {
    private static final String DB_NAME = "smartarrange.db";
    /**
     * Passed to the helper; raising it makes onUpgrade drop and recreate all tables.
     */
    private static final int DB_VERSION = 1;
    private static final String APPS_TABLE = "smartarrange_apps";
    private static final String CATEGORY_TABLE = "smartarrange_category";
    private static final String VERSION_TABLE = "smartarrange_tableversion";
    /**
     * Default version returned when a lookup fails; the seeded version rows use the same value.
     */
    private static final int UNKNOWN_CATEGORY = -1;
    private SmartArrangeDBHelper dbHelper;
    private SQLiteDatabase database;
    private static SmartArrangeDatabase instance = null;
    private static final String TAG = "SmartArrangeDBManager";
    private static final String CREATE_APPS_SQL = "create table smartarrange_apps(id INTEGER ,packagename TEXT UNIQUE ON CONFLICT REPLACE,categoryname TEXT );";
    private static final String CREATE_CATEGORY_SQL = "create table smartarrange_category(id INTEGER ,name TEXT );";
    private static final String CREATE_VERSION_SQL = "create table smartarrange_tableversion(tablename TEXT,versioncode INTEGER);";
    private static final String INSERT_APPS_VERSION_SQL = "insert into smartarrange_tableversion(tablename,versioncode) values('smartarrange_apps',"
            + UNKNOWN_CATEGORY + ");";
    private static final String INSERT_CATEGORY_VERSION_SQL = "insert into smartarrange_tableversion(tablename,versioncode) values('smartarrange_category',"
            + UNKNOWN_CATEGORY + ");";

    /**
     * Opening failures are logged and leave database null, so isDatabaseOpen is false and later
     * calls become no-ops.
     */
    private SmartArrangeDatabase(final Context context) {
        dbHelper = new SmartArrangeDBHelper(context, DB_NAME, null, DB_VERSION);
        try {
            // getWritableDatabase runs the helper's onCreate or onUpgrade on first open when
            // needed.
            database = dbHelper.getWritableDatabase();
            // Write-ahead logging lets reads proceed while a batch write holds its transaction.
            database.enableWriteAheadLogging();
        } catch (Exception e) {
            DebugLog.logException(TAG, " init smartarrangedbManager have error", e);
        }

    }

    /**
     * Guard each database access checks first; false after a failed open or after close.
     */
    private boolean isDatabaseOpen() {
        return database != null && database.isOpen();
    }

    /**
     * Static and synchronized like getInstance, so close and a concurrent getInstance do not race
     * on the field.
     */
    private static synchronized void clearInstance() {
        instance = null;
    }

    private void log(final String msg) {
        Log.i(TAG, "SmartArrangeDBManager  " + msg);
    }

    /**
     * Lazily creates one instance; later calls ignore their context, so the first caller's context
     * is the one kept.
     */
    public static synchronized SmartArrangeDatabase getInstance(final Context context) {
        if (instance == null) {
            instance = new SmartArrangeDatabase(context);
        }
        return instance;
    }

    /**
     * Returns the stored version of the given table, or -1 when the database is closed, no row
     * matches, or the query throws; only the first row is read.
     */
    private int queryVersionCode(final String tableName) {
        int versionCode = UNKNOWN_CATEGORY;
        try {
            Cursor cursor;
            if (isDatabaseOpen()) {
                // The table name is spliced into the SQL text; both callers pass the fixed table
                // constants.
                String selectSql = "select versioncode from smartarrange_tableversion where tablename = '" + tableName + "'";
                cursor = database.rawQuery(selectSql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    log("queryVersionCodeData() cursor count =" + cursor.getCount());
                    cursor.moveToFirst();
                    versionCode = cursor.getInt(0);
                    cursor.close();
                }
            } else {
                log("queryVersionCodeData()The database was not created or closed");
            }
        } catch (Exception e) {
            log("queryVersionCodeData() !!! exception " + e);
        }
        return versionCode;
    }

    /**
     * Deletes every row of the named table but keeps the table and its version row; errors are
     * logged and ignored.
     */
    private void clearTableData2(final String tableName) {
        try {
            if (isDatabaseOpen()) {
                String deleteAppsSql = "delete from " + tableName + ";";
                database.execSQL(deleteAppsSql);
            } else {
                log("deleteTableData()The database was not created or closed");
            }
        } catch (Exception e) {
            log("clearTableData() !!! exception " + e);
        }
        log("clearTableData() tableName=" + tableName);
    }

    /**
     * Sets the version row of one table; update returns the number of rows changed, which is 0
     * when no row names that table, and that count is only logged.
     */
    private void updateVersionCode(final String tableName, final int versionCode) {
        try {
            if (isDatabaseOpen()) {
                final ContentValues values = new ContentValues();
                values.put("versioncode", versionCode);
                int flag = database.update(VERSION_TABLE, values, "tablename='" + tableName + "'",
                        null);
                log("updataVersionCodeData flag=" + flag);
            } else {
                log("updataVersionCodeData() The database was not created or closed");
            }
        } catch (Exception e) {
            log("updataVersionCodeData() !!! exception " + e);
        }

    }

    public int getAppsVersionCode() {
        return queryVersionCode(APPS_TABLE);
    }

    public int getCategoryVersionCode() {
        return queryVersionCode(CATEGORY_TABLE);
    }

    /**
     * Lists package names whose category is the text '-1', the value stored for apps with an
     * unknown category; the list is empty when none match or on error.
     */
    public List queryUnknownAppsPackageNames() {
        final List packageNames = new ArrayList();
        try {
            Cursor cursor;
            if (isDatabaseOpen()) {
                String selectSql = "select packagename from smartarrange_apps where categoryname = '-1';";
                log("querySmartArrangeUnknowAppsData selectSql=" + selectSql);
                cursor = database.rawQuery(selectSql, null);
                if (cursor != null && cursor.getCount() > 0) {
                    log("querySmartArrangeUnknowAppsData cursor count =" + cursor.getCount());
                    // moveToNext from the position before the first row visits every row exactly
                    // once.
                    while (cursor.moveToNext()) {
                        packageNames.add(cursor.getString(0));
                    }
                    cursor.close();
                }
            } else {
                log("queryData()The database was not created or closed");
            }
        } catch (Exception e) {
            log("queryUnknowAppsPackageNamesData() !!! exception " + e);
        }
        return packageNames;
    }

    public void clearAppsData() {
        clearTableData2(APPS_TABLE);
    }

    public void clearCategoryData() {
        clearTableData2(CATEGORY_TABLE);
    }

    /**
     * Inserts each AppItem in one transaction. The table's replace-on-conflict rule means a
     * repeated package name overwrites the earlier row. A null list commits an empty transaction.
     * Elements must be AppItem, or the cast throws, the batch rolls back and the error is logged.
     * result keeps only the last row id.
     */
    public void insertAppsDataBatch2(final List appsData) {
        log("insertAppsDataBatch start");
        // The timing only feeds the final log line.
        final Long beginTime = System.currentTimeMillis();
        long result = 0;
        try {
            if (isDatabaseOpen()) {
                database.beginTransaction();
                SQLiteStatement insertStatement = null;
                try {
                insertStatement = database
                        .compileStatement("insert into smartarrange_apps(id,packageName,categoryname) values(?,?,?)");
                if (appsData != null) {
                    int size = appsData.size();
                    AppItem item = null;
                    for (int i = 0; i < size; i++) {
                        item = (AppItem) appsData.get(i);
                        insertStatement.bindLong(1, item.getId());
                        insertStatement.bindString(2, item.getPackageName());
                        insertStatement.bindString(3, item.getCategoryName());
                        result = insertStatement.executeInsert();
                    }
                }
                // Marking success before endTransaction commits the batch; any throw skips it, so
                // the finally block rolls back every row of this batch.
                database.setTransactionSuccessful();
                } finally {
                    // The statement is closed before endTransaction, so it is released whether or
                    // not the batch committed.
                    if (insertStatement != null) {
                        insertStatement.close();
                    }
                    database.endTransaction();
                }
            } else {
                log("insertAppsDataBatch()The database was not created or closed");
            }
        } catch (Exception e) {
            log("queryVersionCodeData() !!! exception " + e);
        }

        log("insertAppsDataBatch spend time = " + (System.currentTimeMillis() - beginTime)
                + " result=" + result);
    }

    /**
     * Same batch pattern for categories, but the category table has no unique key, so inserting an
     * id that is already present adds a second row rather than replacing the first.
     */
    public void insertCategoryDataBatch2(final List categoryData) {
        log("insertCategoryDataBatch start");
        final Long begintime = System.currentTimeMillis();
        long result = 0;
        try {
            if (isDatabaseOpen()) {
                database.beginTransaction();
                SQLiteStatement insertStatement = null;
                try {
                insertStatement = database
                        .compileStatement("insert into smartarrange_category(id,name) values(?,?)");
                if (categoryData != null) {
                    int size = categoryData.size();
                    CategoryInfo item = null;
                    for (int i = 0; i < size; i++) {
                        item = (CategoryInfo) categoryData.get(i);
                        insertStatement.bindLong(1, item.getId());
                        insertStatement.bindString(2, item.getCategoryName());
                        result = insertStatement.executeInsert();
                    }
                }
                database.setTransactionSuccessful();
                } finally {
                    if (insertStatement != null) {
                        insertStatement.close();
                    }
                    database.endTransaction();
                }
            } else {
                log("insertCategoryDataBatch()The database was not created or closed");
            }
        } catch (Exception e) {
            log("insertCategoryDataBatch() !!! exception " + e);
        }
        log("insertCategoryDataBatch end  spend time = " + (System.currentTimeMillis() - begintime)
                + "result = " + result);
    }

    /**
     * Updates the id and category of existing rows matched by package name; a package with no row
     * is skipped silently, since an update matching nothing is not an error.
     */
    public void updateUnknownAppsDataBatch(final List datas) {
        final Long beginTime = System.currentTimeMillis();
        try {
            if (isDatabaseOpen()) {
                database.beginTransaction();
                SQLiteStatement statement = null;
                try {
                final String updateAppsSql = "update smartarrange_apps set id = ? ,categoryname = ? where packagename = ? ;";
                statement = database.compileStatement(updateAppsSql);
                if (datas != null) {
                    AppItem item = null;
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        item = (AppItem) datas.get(i);
                        log("updateSmartArrangeUnknowAppsDataBatch item= " + item);
                        statement.bindLong(1, item.getId());
                        statement.bindString(2, item.getCategoryName());
                        statement.bindString(3, item.getPackageName());
                        // execute() rather than executeInsert, because no row id is needed for an
                        // update.
                        statement.execute();
                    }
                }
                database.setTransactionSuccessful();
                } finally {
                    if (statement != null) {
                        statement.close();
                    }
                    database.endTransaction();
                }
            } else {
                log("updateData(String sql, String[] bindArgs)The database was not created or closed");
            }
        } catch (Exception e) {
            log("queryUnknowAppsPackageNamesData() !!! exception " + e);
        }
        log("updateUnknowAppsDataBatch spend time = " + (System.currentTimeMillis() - beginTime));
    }

    /**
     * Deletes the rows of the given apps, matched by package name.
     */
    public void deleteApps(final List items) {
        // A null list throws inside the outer try and is only logged. When the database is closed
        // the method returns without logging. One failed delete rolls back the rest.
        try {
            if (isDatabaseOpen()) {
                database.beginTransaction();
                try {
                // Each package gets its own delete bound through ?, all inside the one
                // transaction.
                for (int i = 0; i < items.size(); i++) {
                    database.delete(APPS_TABLE, "packagename = ?",
                            new String[] { ((AppItem) items.get(i)).getPackageName() });
                }
                database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
        } catch (Exception e) {
            log("deleteApps() !!! exception " + e);
        }
    }

    /**
     * Upserts rows: REPLACE removes any row with the same package name via its unique constraint,
     * then inserts, so new and existing apps both end with the given id and category.
     */
    public void insertOrUpdateAppsDataBatch(final List items) {
        final Long beginTime = System.currentTimeMillis();
        try {
            if (isDatabaseOpen()) {
                database.beginTransaction();
                SQLiteStatement statement = null;
                try {

                String replaceAppsSql = "replace into " + APPS_TABLE
                        + "(id,packagename,categoryname) values(?,?,?)";
                statement = database.compileStatement(replaceAppsSql);
                if (items != null) {
                    int size = items.size();
                    AppItem item = null;
                    for (int i = 0; i < size; i++) {
                        item = (AppItem) items.get(i);
                        log("insertOrUpdateAppsDataBatch item= " + item);
                        statement.bindLong(1, item.getId());
                        statement.bindString(2, item.getPackageName());
                        statement.bindString(3, item.getCategoryName());
                        statement.execute();
                    }
                }
                database.setTransactionSuccessful();
                } finally {
                    if (statement != null) {
                        statement.close();
                    }
                    database.endTransaction();
                }
            } else {
                log("insertOrUpdateAppsDataBatch The database was not created or closed");
            }
        } catch (Exception e) {
            log("insertOrUpdateAppsDataBatch!!! exception " + e);
        }
        log("insertOrUpdateAppsDataBatch spend time = "
                + (System.currentTimeMillis() - beginTime));
    }

    /**
     * Closes the connection and helper and drops the singleton; a later getInstance builds a fresh
     * instance and reopens the file, while references held to this one stay closed.
     */
    public void close() {
        if (isDatabaseOpen()) {
            database.close();
        }
        if (dbHelper != null) {
            dbHelper.close();
        }
        clearInstance();
    }

    /**
     * Takes packageNames as ready-made SQL text: a comma selects IN (...), otherwise equality is
     * used. Values must already be quoted, e.g. "'a.b'" or "'a.b','c.d'". Exceptions are logged
     * and rethrown to the caller.
     */
    public List queryAppsData2(final String packageNames) {
        final String selectSql1 = "select * from smartarrange_apps where packagename in ("
                + packageNames + ");";
        final String selectSql2 = "select * from smartarrange_apps where packagename = "
                + packageNames + ";";
        String selectSql = selectSql2;
        if (packageNames.contains(",")) {
            selectSql = selectSql1;
        }

        List list = new ArrayList();
        try {
            if (isDatabaseOpen()) {
                log("queryAppsData selectSql=" + selectSql);
                Cursor dbCursor = database.rawQuery(selectSql, null);
                if (dbCursor != null && dbCursor.getCount() > 0) {
                    log("queryAppsData selectSql cursorcount =" + dbCursor.getCount());
                    while (dbCursor.moveToNext()) {
                        AppItem item = new AppItem();
                        // Columns are read by index, so select * relies on the create order id,
                        // packagename, categoryname.
                        item.setId(dbCursor.getInt(0));
                        item.setPackageName(dbCursor.getString(1));
                        item.setCategoryName(dbCursor.getString(2));
                        list.add(item);
                    }
                    dbCursor.close();
                }
            } else {
                log("queryAppsData()The database was not created or closed");
            }
        } catch (Exception e) {
            log("queryAppsData() !!! exception " + e);
            throw e;
        }
        return list;
    }

    /**
     * cateGoryIds is a comma-separated list spliced into IN (...); e.g. "1,2" yields a map from
     * "1" and "2" to their names. Ids become string keys, so lookups must use strings. Rows with a
     * duplicate id overwrite, and the last one read wins. Exceptions are logged and rethrown.
     */
    public Map queryCategoryData2(final String cateGoryIds) {
        final String selectSql = "select * from smartarrange_category where id in (" + cateGoryIds
                + ");";
        Map map = new HashMap();
        try {

            if (isDatabaseOpen()) {
                log("queryCategoryData selectSql=" + selectSql);
                Cursor dbCursor = database.rawQuery(selectSql, null);
                if (dbCursor != null && dbCursor.getCount() > 0) {
                    log("queryCategoryData selectSql cursorcount =" + dbCursor.getCount());
                    // Column 0 is id and column 1 is name, per the table's create statement.
                    while (dbCursor.moveToNext()) {
                        map.put(String.valueOf(dbCursor.getInt(0)), dbCursor.getString(1));
                    }
                    dbCursor.close();
                }
            } else {
                log("queryCategoryData()The database was not created or closed");
            }
        } catch (Exception e) {
            log("queryCategoryData() !!! exception " + e);
            throw e;
        }
        return map;
    }

    /**
     * Records the version of the cached apps data, the value getAppsVersionCode reads back.
     */
    public void setAppsVersionCode(final int versionCode) {
        updateVersionCode(APPS_TABLE, versionCode);
    }

    public void setCategoryVersionCode(final int versionCode) {
        updateVersionCode(CATEGORY_TABLE, versionCode);
    }

}
