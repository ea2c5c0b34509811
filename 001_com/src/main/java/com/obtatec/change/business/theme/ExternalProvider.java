/*
 * Exposes two tables of theme_external.db through one authority. A URI's match code indexes
 * TABLES, so the apply path and the launcher table path each resolve to one table. Every read
 * registers its URI for change notifications, and every write notifies it. Observers of either
 * path therefore hear of inserts, updates and deletes made through this provider.
 */
package com.obtatec.change.business.theme;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.obtatec.change.business.theme.table.ApplyPathTable;
import com.obtatec.change.business.theme.table.LauncherTable;

/**
 * gn.com.android.theme.outsystem: the applied theme package (apply, one row, unique_id 1) and the
 * launcher's theme type (launcher). The store writes apply when it applies a theme; the launcher
 * reads it to re-theme, and writes launcher_type, which the store watches.
 */
public class ExternalProvider extends ContentProvider {
    public static final String AUTHORITY = "gn.com.android.theme.outsystem";

    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * The order must follow the match codes in the static block: index 0 for apply, 1 for the
     * launcher path.
     */
    private static final String[] TABLES = {ApplyPathTable.TABLE_NAME, LauncherTable.TABLE_NAME};

    static {
        MATCHER.addURI(AUTHORITY, "apply", 0);
        MATCHER.addURI(AUTHORITY, LauncherTable.TABLE_NAME, 1);
    }

    /**
     * Created in onCreate; the database itself is opened on the first getReadableDatabase or
     * getWritableDatabase call.
     */
    private DatabaseHelper mHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "theme_external.db";
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(ApplyPathTable.createTableSql());
            db.execSQL(LauncherTable.createTableSql());
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // An upgrade drops both tables and recreates them, so their rows are not carried over.
            db.execSQL(ApplyPathTable.dropTableSql());
            db.execSQL(LauncherTable.dropTableSql());
            onCreate(db);
        }
    }

    private String table(Uri uri) {
        int match = MATCHER.match(uri);
        // UriMatcher returns NO_MATCH (-1) for any other URI, which becomes an
        // IllegalArgumentException rather than an index error.
        if (match < 0) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return TABLES[match];
    }

    @Override
    public boolean onCreate() {
        mHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        Cursor c = mHelper.getReadableDatabase().query(table(uri), projection, selection,
                selectionArgs, null, null, sortOrder);
        // Lets whoever holds the cursor see later notifyChange calls on this URI, which every
        // write below makes.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Both paths get a directory MIME type named after their table.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long rowId = mHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; then nothing is notified and the caller
        // gets null.
        if (rowId == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().update(table(uri), values, selection,
                selectionArgs);
        // Notifies even when no row matched, so observers may wake for a write that changed
        // nothing.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mHelper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
