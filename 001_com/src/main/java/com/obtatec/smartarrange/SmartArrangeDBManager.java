/*
 * Stores app-to-category assignments, category names and a version code for each data table in a
 * local SQLite database, reached through one shared instance. getInstance builds the manager on
 * its first call and opens the database with write-ahead logging. DatabaseHelper creates the three
 * tables and seeds each data table's version row with -1. Batch writers run all their statements
 * in one transaction, so a failing item rolls back the whole batch. When the database is closed,
 * queries return empty results or -1. close releases the handle and clears the singleton, so the
 * next getInstance reopens the database.
 */
package com.obtatec.smartarrange;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmartArrangeDBManager {

    private static final String TAG = "SmartArrangeDBManager";
    private static final String DATABASE_TABLE_APPSLIST_NAME = "smartarrange_apps";
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "smartarrange.db";
    private static final String DATABASE_TABLE_VERSION_NAME = "smartarrange_tableversion";
    private static final String DATABASE_TABLE_CATEGORY_NAME = "smartarrange_category";

    /**
     * Version code stored for a table whose data has not been loaded. queryVersionCodeData also
     * returns it when no row matches or the query fails, so callers cannot tell these cases apart.
     */
    private static final int TABLE_COLUMN_DEFAULT_VALUE = -1;

    /**
     * packagename is the only constrained column. Inserting a row whose package already exists
     * replaces the old row, so plain inserts behave as upserts keyed by package. id is not unique.
     */
    private static final String APPSLIST_TABLE_CREATE = "create table " + DATABASE_TABLE_APPSLIST_NAME
            + "(id INTEGER "
            + ",packagename TEXT UNIQUE ON CONFLICT REPLACE"
            + ",categoryname TEXT "
            + ");";

    /**
     * Category rows have no uniqueness constraint, so inserting the same id twice keeps both rows,
     * and queryCategoryData keeps whichever of them it reads last.
     */
    private static final String CATEGORY_TABLE_CREATE = "create table " + DATABASE_TABLE_CATEGORY_NAME
            + "(id INTEGER "
            + ",name TEXT "
            + ");";

    /**
     * Holds one row per data table, found by the table name as text rather than by a key
     * constraint. The update and query methods address rows by that name.
     */
    private static final String VERSION_TABLE_CREATE = "create table " + DATABASE_TABLE_VERSION_NAME
            + "(tablename TEXT,versioncode INTEGER);";

    /**
     * Seeded in onCreate so that updataVersionCodeData has a row to update; without this row the
     * update would change zero rows.
     */
    private static final String INSERT_DEFAULT_APPSLIST_VERSION_DATA = "insert into " + DATABASE_TABLE_VERSION_NAME
            + "(tablename,versioncode) values('" + DATABASE_TABLE_APPSLIST_NAME + "'," + TABLE_COLUMN_DEFAULT_VALUE
            + ");";

    private static final String INSERT_DEFAULT_CATEGORY_VERSION_DATA = "insert into " + DATABASE_TABLE_VERSION_NAME
            + "(tablename,versioncode) values('" + DATABASE_TABLE_CATEGORY_NAME + "'," + TABLE_COLUMN_DEFAULT_VALUE
            + ");";

    private DatabaseHelper mDbHelper;

    private SQLiteDatabase mSqliteDatabase;

    /**
     * Shared instance: getInstance sets it and close resets it to null, both under the class lock.
     */
    private static SmartArrangeDBManager sDBManagerInstance = null;

    /**
     * The Context passed on the first call builds the helper. Later calls ignore their argument
     * until close clears the instance.
     */
    public static synchronized SmartArrangeDBManager getInstance(Context context) {
        if (sDBManagerInstance == null) {
            sDBManagerInstance = new SmartArrangeDBManager(context);
        }
        return sDBManagerInstance;
    }

    private SmartArrangeDBManager(Context context) {
        mDbHelper = new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        // All reads and writes go through this one handle. Write-ahead logging lets reads proceed
        // alongside a write transaction.
        mSqliteDatabase = mDbHelper.getReadableDatabase();
        mSqliteDatabase.enableWriteAheadLogging();
    }

    /**
     * Every data method checks this first, so after close they log and return their defaults
     * instead of touching a closed handle.
     */
    private boolean databBaseEnble() {
        return mSqliteDatabase != null && mSqliteDatabase.isOpen();
    }

    /**
     * Inserts every item inside one transaction. Because packagename is unique with REPLACE, an
     * item for a package that already exists overwrites that row. A null package or category name
     * makes bindString throw, which skips setTransactionSuccessful, so endTransaction rolls back
     * every row of the batch; the exception is only logged.
     */
    public void insertAppsDataBatch(List<SmartArrangeAppItem> applist) {
        printLog("insertAppsDataBatch start");
        Long starttime = System.currentTimeMillis();
        // Holds the rowid of the last inserted item for the closing log line, or 0 if nothing was
        // inserted.
        long result = 0;
        // SQLite column names are case-insensitive, so packageName matches the packagename column.
        String sql = "insert into " + DATABASE_TABLE_APPSLIST_NAME + "(id,packageName,categoryname) values(?,?,?)";
        try {
            if (databBaseEnble()) {
                mSqliteDatabase.beginTransaction();
                try {
                    SQLiteStatement statement = mSqliteDatabase.compileStatement(sql);

                    if (null != applist) {
                        for (int i = 0, size = applist.size(); i < size; i++) {
                            SmartArrangeAppItem item = applist.get(i);
                            statement.bindLong(1, item.getId());
                            statement.bindString(2, item.getPackageName());
                            statement.bindString(3, item.getCategoryName());
                            result = statement.executeInsert();
                        }
                        statement.close();
                    }
                    // Reached only if every bind and insert succeeded; with a null list it commits
                    // an empty transaction.
                    mSqliteDatabase.setTransactionSuccessful();
                } finally {
                    // Commits or rolls back depending on whether setTransactionSuccessful ran, and
                    // runs even when an insert throws.
                    mSqliteDatabase.endTransaction();
                }
            } else {
                printLog("insertAppsDataBatch()" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("queryVersionCodeData() !!! exception " + e);
        }
        Long endtime = System.currentTimeMillis();
        Long spendtime = endtime - starttime;
        printLog("insertAppsDataBatch spend time = " + spendtime + " result=" + result);
    }

    /**
     * Same transactional pattern as insertAppsDataBatch, applied to category rows. The statement
     * is closed in the finally block before endTransaction, on both the success and the failure
     * path.
     */
    public void insertCategoryDataBatch(List<SmartArrangeCategoryItem> categoryList) {
        printLog("insertCategoryDataBatch start");
        Long starttime = System.currentTimeMillis();
        long result = 0;
        String sql = "insert into " + DATABASE_TABLE_CATEGORY_NAME + "(id,name) values(?,?)";
        try {
            if (databBaseEnble()) {
                mSqliteDatabase.beginTransaction();
                SQLiteStatement statement = null;
                try {
                    statement = mSqliteDatabase.compileStatement(sql);

                    if (null != categoryList) {
                        for (int i = 0, size = categoryList.size(); i < size; i++) {
                            SmartArrangeCategoryItem item = categoryList.get(i);
                            statement.bindLong(1, item.getId());
                            statement.bindString(2, item.getCategoryName());
                            result = statement.executeInsert();
                        }
                    }
                    mSqliteDatabase.setTransactionSuccessful();
                } finally {
                    if (statement != null) {
                        statement.close();
                    }
                    mSqliteDatabase.endTransaction();
                }
            } else {
                printLog("insertCategoryDataBatch()" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("insertCategoryDataBatch() !!! exception " + e);
        }
        Long endtime = System.currentTimeMillis();
        Long spendtime = endtime - starttime;
        printLog("insertCategoryDataBatch end  spend time = " + spendtime + "result = " + result);
    }

    /**
     * Returns -1 until updateAppListVersionCodeData stores a value.
     */
    public int queryAppsListVersionCode() {
        return queryVersionCodeData(SmartArrangeDBManager.DATABASE_TABLE_APPSLIST_NAME);
    }

    public int queryCategoryVersionCode() {
        return queryVersionCodeData(SmartArrangeDBManager.DATABASE_TABLE_CATEGORY_NAME);
    }

    /**
     * Reads versioncode from the row named tableName and takes only the first row if several
     * match. tableName always comes from the class constants, so the quoted text is fixed.
     */
    private int queryVersionCodeData(String tableName) {
        // Stays -1 when the database is closed, when no row matches, or when the query throws.
        int versionCode = -1;
        try {
            if (databBaseEnble()) {
                String selectSql = "select versioncode from " + SmartArrangeDBManager.DATABASE_TABLE_VERSION_NAME
                        + " where tablename = " + "'" + tableName + "'";
                Cursor cursor = mSqliteDatabase.rawQuery(selectSql, null);
                if ((null != cursor) && (cursor.getCount() > 0)) {
                    printLog("queryVersionCodeData() cursor count =" + cursor.getCount());
                    cursor.moveToFirst();
                    versionCode = cursor.getInt(0);
                    cursor.close();
                }
            } else {
                printLog("queryVersionCodeData()" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("queryVersionCodeData() !!! exception " + e);
        }
        return versionCode;
    }

    /**
     * packagenameSqlConditions is pasted into the SQL as it is, so each name must already be
     * quoted. For example, "'a','b'" contains a comma and runs the IN form, while "'a'" has none
     * and runs the = form. A null argument throws at contains, before the try block. Unlike most
     * methods here, a query failure is logged and rethrown rather than swallowed.
     */
    public List<SmartArrangeAppItem> queryAppsData(String packagenameSqlConditions) throws Exception {
        String selectSql = "select * from " + DATABASE_TABLE_APPSLIST_NAME + " where packagename in ("
                + packagenameSqlConditions + ");";

        String selectSqlSingle = "select * from " + DATABASE_TABLE_APPSLIST_NAME + " where packagename = "
                + packagenameSqlConditions + ";";
        // The choice rests on the comma alone, so a single quoted name that contains a comma takes
        // the IN form, which still matches it.
        if (!packagenameSqlConditions.contains(",")) {
            selectSql = selectSqlSingle;
        }
        List<SmartArrangeAppItem> dataList = new ArrayList<SmartArrangeAppItem>();
        try {
            if (databBaseEnble()) {
                printLog("queryAppsData selectSql=" + selectSql);
                Cursor cursor = mSqliteDatabase.rawQuery(selectSql, null);
                if ((null != cursor) && (cursor.getCount() > 0)) {
                    printLog("queryAppsData selectSql cursorcount =" + cursor.getCount());
                    while (cursor.moveToNext()) {
                        SmartArrangeAppItem item = new SmartArrangeAppItem();
                        // Columns are read by position in their create order: id, packagename,
                        // categoryname. Adding or reordering columns would shift these indexes.
                        item.setId(cursor.getInt(0));
                        item.setPackageName(cursor.getString(1));
                        item.setCategoryName(cursor.getString(2));
                        dataList.add(item);
                    }
                    cursor.close();
                }
            } else {
                printLog("queryAppsData()" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("queryAppsData() !!! exception " + e);
            throw e;
        }
        return dataList;
    }

    /**
     * categoryIdSqlConditions is a list of ids placed inside IN (...), for example "1,2,5". The
     * result maps each id, as decimal text, to its name, so if an id repeats, the last row read
     * wins.
     */
    public Map<String, String> queryCategoryData(String categoryIdSqlConditions) throws Exception {
        String selectSql = "select * from " + DATABASE_TABLE_CATEGORY_NAME + " where id in ("
                + categoryIdSqlConditions + ");";
        Map<String, String> categoryData = new HashMap<String, String>();
        try {
            if (databBaseEnble()) {
                printLog("queryCategoryData selectSql=" + selectSql);
                Cursor cursor = mSqliteDatabase.rawQuery(selectSql, null);
                if ((null != cursor) && (cursor.getCount() > 0)) {
                    printLog("queryCategoryData selectSql cursorcount =" + cursor.getCount());
                    while (cursor.moveToNext()) {
                        categoryData.put(String.valueOf(cursor.getInt(0)), cursor.getString(1));
                    }
                    cursor.close();
                }
            } else {
                printLog("queryCategoryData()" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("queryCategoryData() !!! exception " + e);
            throw e;
        }
        return categoryData;
    }

    /**
     * Finds packages whose categoryname is the text -1, compared as a string. Returns an empty
     * list when the database is closed, nothing matches, or the query fails.
     */
    public List<String> queryUnknowAppsPackageNamesData() {
        String selectSql = "select packagename from "
                + DATABASE_TABLE_APPSLIST_NAME + " where categoryname = '-1'"
                + ";";

        List<String> dataList = new ArrayList<String>();
        try {
            if (databBaseEnble()) {
                printLog("querySmartArrangeUnknowAppsData selectSql=" + selectSql);
                Cursor cursor = mSqliteDatabase.rawQuery(selectSql, null);
                if ((null != cursor) && (cursor.getCount() > 0)) {
                    printLog("querySmartArrangeUnknowAppsData cursor count =" + cursor.getCount());
                    while (cursor.moveToNext()) {
                        String packagename = cursor.getString(0);
                        dataList.add(packagename);
                    }
                    cursor.close();
                }
            } else {
                printLog("queryData()" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("queryUnknowAppsPackageNamesData() !!! exception " + e);
        }
        return dataList;
    }

    /**
     * Rewrites id and category for rows matched by package name, all in one transaction. An item
     * whose package has no row updates nothing and is not added. Bind order follows the
     * placeholders: id, then category, then package for the WHERE clause.
     */
    public void updateUnknowAppsDataBatch(List<SmartArrangeAppItem> applist) {
        Long starttime = System.currentTimeMillis();
        String sql = "update " + DATABASE_TABLE_APPSLIST_NAME
                + " set id = ? ,categoryname = ? where packagename = ? ;";
        try {
            if (databBaseEnble()) {
                mSqliteDatabase.beginTransaction();
                try {
                    SQLiteStatement statement = mSqliteDatabase.compileStatement(sql);

                    if (null != applist) {
                        for (int i = 0, size = applist.size(); i < size; i++) {
                            SmartArrangeAppItem item = applist.get(i);
                            printLog("updateSmartArrangeUnknowAppsDataBatch item= " + item);
                            statement.bindLong(1, item.getId());
                            statement.bindString(2, item.getCategoryName());
                            statement.bindString(3, item.getPackageName());
                            statement.execute();
                        }
                        statement.close();
                    }
                    mSqliteDatabase.setTransactionSuccessful();
                } finally {
                    mSqliteDatabase.endTransaction();
                }
            } else {
                printLog("updateData(String sql, String[] bindArgs)" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("queryUnknowAppsPackageNamesData() !!! exception " + e);
        }
        Long endtime = System.currentTimeMillis();
        Long spendtime = endtime - starttime;
        printLog("updateUnknowAppsDataBatch spend time = " + spendtime);
    }

    /**
     * REPLACE INTO adds new packages and, through the packagename unique constraint, replaces the
     * existing row for a known package. Each package therefore ends with one row carrying the
     * item's id and category. Any failure rolls back the whole batch and is only logged.
     */
    public void insertOrUpdateAppsDataBatch(List<SmartArrangeAppItem> datalist) {
        Long starttime = System.currentTimeMillis();
        String sql = "replace into " + DATABASE_TABLE_APPSLIST_NAME + "(id,packagename,categoryname) values(?,?,?)";
        try {
            if (databBaseEnble()) {
                mSqliteDatabase.beginTransaction();
                SQLiteStatement statement = null;
                try {
                    statement = mSqliteDatabase.compileStatement(sql);

                    if (null != datalist) {
                        for (int i = 0, size = datalist.size(); i < size; i++) {
                            SmartArrangeAppItem item = datalist.get(i);
                            printLog("insertOrUpdateAppsDataBatch item= " + item);
                            statement.bindLong(1, item.getId());
                            statement.bindString(2, item.getPackageName());
                            statement.bindString(3, item.getCategoryName());
                            statement.execute();
                        }
                    }
                    mSqliteDatabase.setTransactionSuccessful();
                } finally {
                    if (statement != null) {
                        statement.close();
                    }
                    mSqliteDatabase.endTransaction();
                }
            } else {
                printLog("insertOrUpdateAppsDataBatch The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("insertOrUpdateAppsDataBatch!!! exception " + e);
        }
        Long endtime = System.currentTimeMillis();
        Long spendtime = endtime - starttime;
        printLog("insertOrUpdateAppsDataBatch spend time = " + spendtime);
    }

    public void updateAppListVersionCodeData(int versionCode) {
        updataVersionCodeData(SmartArrangeDBManager.DATABASE_TABLE_APPSLIST_NAME, versionCode);
    }

    public void updateCategoryVersionCodeData(int versionCode) {
        updataVersionCodeData(SmartArrangeDBManager.DATABASE_TABLE_CATEGORY_NAME, versionCode);
    }

    /**
     * Updates the seeded row for tableName. flag is the count of changed rows: 1 when the seeded
     * row exists, 0 if it is missing.
     */
    private void updataVersionCodeData(String tableName, int versionCode) {
        try {
            if (databBaseEnble()) {
                ContentValues values = new ContentValues();
                values.put("versioncode", versionCode);
                int flag = mSqliteDatabase.update(SmartArrangeDBManager.DATABASE_TABLE_VERSION_NAME, values,
                        "tablename=" + "'" + tableName + "'", null);
                printLog("updataVersionCodeData flag=" + flag);
            } else {
                printLog("updataVersionCodeData() " + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("updataVersionCodeData() !!! exception " + e);
        }
    }

    public void clearAppsListTableData() {
        clearTableData(SmartArrangeDBManager.DATABASE_TABLE_APPSLIST_NAME);
    }

    public void clearCategoryTableData() {
        clearTableData(SmartArrangeDBManager.DATABASE_TABLE_CATEGORY_NAME);
    }

    /**
     * Deletes every row of the given table but leaves its version row unchanged, so version
     * queries keep returning the last stored code.
     */
    private void clearTableData(String tableName) {
        try {
            if (databBaseEnble()) {
                String sql = "delete from " + tableName + ";";
                mSqliteDatabase.execSQL(sql);
            } else {
                printLog("deleteTableData()" + "The database was not created or closed");
            }
        } catch (Exception e) {
            printLog("clearTableData() !!! exception " + e);
        }
        printLog("clearTableData() tableName=" + tableName);
    }

    /**
     * Closes the handle and helper and drops the singleton, so the next getInstance opens the
     * database afresh. Code still holding this instance finds the handle closed and gets defaults
     * from every data method.
     */
    public void close() {
        if (mSqliteDatabase.isOpen()) {
            mSqliteDatabase.close();
        }

        if (mDbHelper != null) {
            mDbHelper.close();
        }
        releaseDBManagerInstance();
    }

    private synchronized static void releaseDBManagerInstance() {
        sDBManagerInstance = null;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String dataBaseName, SQLiteDatabase.CursorFactory factory,
                int version) {
            super(context, dataBaseName, factory, version);
        }

        /**
         * The tables must exist before the two seed inserts into the version table, which is why
         * the statements run in this order.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // only called when the database is first created
            db.execSQL(SmartArrangeDBManager.APPSLIST_TABLE_CREATE);
            db.execSQL(SmartArrangeDBManager.CATEGORY_TABLE_CREATE);
            db.execSQL(SmartArrangeDBManager.VERSION_TABLE_CREATE);
            db.execSQL(SmartArrangeDBManager.INSERT_DEFAULT_APPSLIST_VERSION_DATA);
            db.execSQL(SmartArrangeDBManager.INSERT_DEFAULT_CATEGORY_VERSION_DATA);
        }

        /**
         * Drops all three tables and rebuilds them, so every stored app, category and version code
         * is lost and both version codes read -1 again.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_APPSLIST_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE_CATEGORY_NAME);
            db.execSQL("DROP TABLE IF EXISTS " + SmartArrangeDBManager.DATABASE_TABLE_VERSION_NAME);
            onCreate(db);
        }

    }

    /**
     * Every message is logged at info level under one tag, with the class name repeated as a
     * prefix.
     */
    private void printLog(String msg) {
        Log.i(TAG, "SmartArrangeDBManager " + " " + msg);
    }
}
