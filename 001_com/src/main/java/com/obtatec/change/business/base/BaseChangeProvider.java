/*
 * Implements a SQLite-backed content provider in which each URI resolves to a table name through
 * the subclass-filled URLMATCHER and matchTable. The query, insert, update and delete methods each
 * perform that lookup and then run the matching SQLiteDatabase call. The write methods also notify
 * observers of the URI. applyBatch wraps all operations in one transaction. The database itself is
 * created lazily by DatabaseHelper from the subclass's create and drop SQL lists, using
 * DATABASE_NAME and DATABASE_VERSION.
 */
package com.obtatec.change.business.base;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class BaseChangeProvider extends ContentProvider {
    public String TAG = BaseChangeProvider.class.getSimpleName();

    protected SQLiteOpenHelper mOpenHelper;

    /**
     * Subclasses must assign these before onCreate runs, because the DatabaseHelper constructor
     * reads them once at that point.
     */
    protected String DATABASE_NAME;
    protected int DATABASE_VERSION;

    /**
     * Subclasses register each URI pattern here under a code, and map that same code to its table
     * name in matchTable.
     */
    protected UriMatcher URLMATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    //store the match table name
    protected HashMap<Integer, String> matchTable = new HashMap<Integer, String>();


    @Override
    public Cursor query(Uri url, String[] projectionIn, String selection, String[] selectionArgs, String sort) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

        int match = URLMATCHER.match(url);
        // Every URI maps to a whole table, so row ids appended to a URI are not used to narrow the
        // selection.
        String tableName = matchTable.get(match);
        qb.setTables(tableName);

        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor c = qb.query(db, projectionIn, selection, selectionArgs, null, null, sort);

        return c;
    }

    @Override
    public String getType(Uri url) {
        int match = URLMATCHER.match(url);

        String tableName = matchTable.get(match);
        if (tableName == null) {
            // Only URIs whose match code has an entry in matchTable get a type; any other URI is
            // rejected.
            throw new IllegalArgumentException("Unknown URL");
        }
        // The type is always the directory form, for example table "theme" gives
        // "vnd.android.cursor.dir/theme".
        return "vnd.android.cursor.dir/" + tableName;
    }

    @Override
    public int update(Uri url, ContentValues values, String where, String[] whereArgs) {
        int count;
        int match = URLMATCHER.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String tableName = matchTable.get(match);
        count = db.update(tableName, values, where, whereArgs);
        getContext().getContentResolver().notifyChange(url, null);
        return count;
    }

    @Override
    public Uri insert(Uri url, ContentValues initialValues) {
        int match = URLMATCHER.match(url);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String tableName = matchTable.get(match);
        long rowId = db.insert(tableName, null, initialValues);
        Uri newUrl = null;
        // SQLiteDatabase.insert returns -1 on failure; in that case no observers are notified and
        // null is returned.
        if (rowId != -1) {
            newUrl = ContentUris.withAppendedId(url, rowId);
            getContext().getContentResolver().notifyChange(newUrl, null);
        }
        return newUrl;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int matchValue = URLMATCHER.match(uri);

        String tableName = matchTable.get(matchValue);
        count = db.delete(tableName, selection, selectionArgs);
        // Observers are notified of the URI as passed, even when no rows were deleted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public boolean onCreate() {
        LogUtil2.logDebug(TAG, "onCreate");
        // Creating the helper does not open the database; the first getReadableDatabase or
        // getWritableDatabase call does.
        mOpenHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations) throws
            OperationApplicationException {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // super.applyBatch runs each operation through this provider's own insert, update and
        // delete on the same database, so all of them join this transaction.
        db.beginTransaction();

        ContentProviderResult[] results = null;
        try {
            results = super.applyBatch(operations);
            // This is reached only if every operation succeeded; otherwise endTransaction rolls
            // the whole batch back.
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            // Any failure is rethrown as OperationApplicationException, so callers see one
            // exception type.
            throw new OperationApplicationException(ex);
        } finally {
            db.endTransaction();
        }
        return results;
    }

    protected class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            LogUtil2.logDebug(TAG, "DatabaseHelper DATABASE_NAME=" + DATABASE_NAME);
        }

        @Override
        public void onCreate(final SQLiteDatabase db) {
            ArrayList<String> sqlList = getCreateTableSqlList();
            LogUtil2.logDebug(TAG, "DatabaseHelper onCreate sqlList=" + sqlList);
            for(String sql : sqlList){
                db.execSQL(sql);
            }
        }

        @Override
        public void onUpgrade(final SQLiteDatabase db, int oldVersion, int currentVersion) {
            LogUtil2.logDebug(TAG, "onUpgrade oldVersion " + oldVersion + " currentVersion " + currentVersion);
            boolean recreateDatabase = false;

            // On any upgrade the condition holds, so every table is dropped and recreated, and
            // stored rows are lost.
            if (oldVersion <= currentVersion) {
                recreateDatabase = true;
            }

            if (recreateDatabase) {
                LogUtil2.logDebug(TAG, "Upgrading theme database from DROP");
                ArrayList<String> sqlList = getDropTableSqlList();
                for(String sql : sqlList){
                    db.execSQL(sql);
                }
                // Recreation reuses the same create list as first-time setup, so both lists must
                // cover the same tables.
                onCreate(db);
            }
        }
    }

    public abstract ArrayList<String> getCreateTableSqlList();
    public abstract ArrayList<String> getDropTableSqlList();

}
