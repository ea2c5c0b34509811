/*
 * Content provider over the launcher's SQLite database, with the tables reached through URIs
 * registered in a static UriMatcher. Writes resolve a table, plus a where clause and its
 * arguments, from the URI through UriQueryInfo. Each successful change notifies observers unless
 * the URI's notify parameter says otherwise. Insert fills in missing ids from the shared database
 * helper's generators. SQLiteFullException is caught and logged in every write path that has a try
 * block. Static synchronized helpers let other code deploy a configuration stream, save redeploy
 * data or clear the fuzzy table on the same database.
 */
package com.android.launcher2;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.obtatec.deploy.WorkspaceParser;
import com.obtatec.deploy.CarefreeUtil;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Provides access to the launcher contents database.
 *
 */
public class LauncherProvider extends ContentProvider {

    static final String FAVORITES_TABLE = "favorites";
    static final String PRE_INSTALL_TABLE = "preInstall";
    static final String ICON_MAP_TABLE = "icon_map";
    static final String THEME_STATE_TABLE = "theme_state";
    static final String MAIN_MENUS_TABLE = "main_menus";
    static final String SCREEN_TABLE = "screen";
    static final String FIRST_INSTALL_TABLE = "first_install";
    static final String FUZZY_TABLE = "fuzzy";
    final static String PRE_INSTALL_MAP_TABLE = "preInstall_map";
    final static String EFFECTS_TABLE = "effects";

    private static final String TAG = "Launcher.LauncherProvider";
    private static final boolean LOGD = false;

    public static final String AUTHORITY = "com.renrilin.launcher.settings";
    private static final String DATABASE_NAME = "launcher.db";
    private static final int DATABASE_VERSION = 20;

    public static final String PARAMETER_NOTIFY = "notify";

    /**
     * Codes returned by URI_MATCHER; delete switches on them to pick the table, and both screen
     * paths share one code.
     */
    private static final int MATCH_FAVORITES = 1;
    private static final int MATCH_FAVORITES_ID = 2;
    private static final int MATCH_MAIN_MENUS = 3;
    private static final int MATCH_MAIN_MENUS_ID = 4;
    private static final int MATCH_PRE_INSTALL = 9;
    private static final int MATCH_SCREEN = 10;
    private static final int MATCH_FUZZY = 11;
    private static final int MATCH_THEME_STATE = 12;
    private static final int MATCH_ICON_MAP = 13;
    private static final int MATCH_FIRST_INSTALL = 14;
    private static final int MATCH_PRE_INSTALL_MAP = 15;
    private static final int MATCH_EFFECTS = 16;

    static final Uri APP_WIDGET_RESET_URI = Uri.parse(
        "content://" + AUTHORITY + "/appWidgetReset");

    private LauncherDbHelper mOpenHelper;

    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * Every row inserted through here must carry an explicit _id, or a RuntimeException is thrown
     * before touching the database.
     */
    private static long dbInsertAndCheck(LauncherDbHelper helper,
            SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
        if (!values.containsKey("_id")) {
            throw new RuntimeException("Error: attempting to add item without specifying an id");
        }

        // Stays 0 when the database is full; otherwise it holds the row id from insert, which is
        // -1 when the insert fails.
        long result = 0;
        try {
            result = db.insert(table, nullColumnHack, values);
        } catch (SQLiteFullException e) {
            DebugLog.e(TAG, "LauncherProvider.dbInsertAndCheck SQLiteFullException");
        }

        return result;
    }

    /**
     * Build a query string that will match any row with key field of any one
     * of the given values.
     * @param key
     * @param values the int values to match
     */
    static String buildOrClause(String key, int[] values) {
        int itemCount = values.length;
        StringBuilder selectWhere = new StringBuilder();

        // Builds the clause from the last value to the first; for key "_id" and values {3, 7} the
        // result is "_id=7 OR _id=3". An empty array gives an empty string.
        for (int i = itemCount - 1; i >= 0; i--) {
            selectWhere.append(key).append("=").append(values[i]);
            if (i > 0) {
                selectWhere.append(" OR ");
            }
        }
        return selectWhere.toString();
    }

    /**
     * Maps a known table name to its content URI with notification off, then deletes through the
     * table, where clause and arguments that UriQueryInfo derives from that URI.
     */
    private static void deleteId(SQLiteDatabase db, String tableName, long id) {
        Uri uri = null;
        try {
            if (tableName.equals(FAVORITES_TABLE)) {
                uri = LauncherSettings.Favorites.getContentUri(id, false);
            } else if (tableName.equals(MAIN_MENUS_TABLE)) {
                uri = LauncherSettings.MainMenu.getContentUri(id, false);
            } else if (tableName.equals(SCREEN_TABLE)) {
                uri = LauncherSettings.Screens.getContentUri(id, false);
            } else if (tableName.equals(ICON_MAP_TABLE)) {
                uri = LauncherSettings.getContentUri(ICON_MAP_TABLE, id, false);
            }
            UriQueryInfo uriQueryInfo = new UriQueryInfo(uri,null,null);
            db.delete(uriQueryInfo.table, uriQueryInfo.where, uriQueryInfo.mArgs);
        } catch (SQLiteFullException e) {
            DebugLog.e(TAG, "LauncherProvider.deleteId SQLiteFullException");
        }
    }

    private boolean tableExists(SQLiteDatabase db, String tableName) {
        Cursor cursor = null;
        boolean result = false;

        try {
            if (tableName == null) {
                return false;
            }
            // Counts sqlite_master entries of type table with the trimmed name; any exception
            // yields false, and the cursor is closed in every case.
            String query = "select count(*) as c from sqlite_master " +
                                "where type ='table' and name =?";
            cursor = db.rawQuery(query, new String[] { tableName.trim() });
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            return result;
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }

        return result;
    }

    static {
        // Registered once per class load; "#" segments match a numeric row id.
        URI_MATCHER.addURI(AUTHORITY, "favorites", MATCH_FAVORITES);
        URI_MATCHER.addURI(AUTHORITY, "favorites/#", MATCH_FAVORITES_ID);
        URI_MATCHER.addURI(AUTHORITY, MAIN_MENUS_TABLE, MATCH_MAIN_MENUS);
        URI_MATCHER.addURI(AUTHORITY, MAIN_MENUS_TABLE + "/#", MATCH_MAIN_MENUS_ID);
        URI_MATCHER.addURI(AUTHORITY, "preInstall", MATCH_PRE_INSTALL);

        URI_MATCHER.addURI(AUTHORITY, "screen", MATCH_SCREEN);
        // Both the "screen" and "screen/#" paths map to the same code, so delete reads the id
        // from the path for screens.
        URI_MATCHER.addURI(AUTHORITY, "screen/#", MATCH_SCREEN);
        URI_MATCHER.addURI(AUTHORITY, FUZZY_TABLE, MATCH_FUZZY);
        URI_MATCHER.addURI(AUTHORITY, THEME_STATE_TABLE, MATCH_THEME_STATE);
        URI_MATCHER.addURI(AUTHORITY, ICON_MAP_TABLE, MATCH_ICON_MAP);
        URI_MATCHER.addURI(AUTHORITY, FIRST_INSTALL_TABLE, MATCH_FIRST_INSTALL);
        URI_MATCHER.addURI(AUTHORITY, PRE_INSTALL_MAP_TABLE, MATCH_PRE_INSTALL_MAP);
        URI_MATCHER.addURI(AUTHORITY, EFFECTS_TABLE, MATCH_EFFECTS);
    }

    @Override
    public boolean onCreate() {
        final Context context = getContext();
        // The helper is a shared instance, and the provider registers itself with LauncherAppState
        // so app code can reach it directly.
        mOpenHelper = LauncherDbHelper.getInstance(context);
        LauncherAppState.setLauncherProvider(this);
        return true;
    }

    private void notifyChangeIfNeeded(Uri uri) {
        final String notify = uri.getQueryParameter(PARAMETER_NOTIFY);
        // Notification is on by default; only a notify value other than "true", such as "false",
        // suppresses it.
        if (notify == null || "true".equals(notify)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    static public ArrayList getEffectImages(Context context, int effectId,
            String mainMenuStyle) {
        ArrayList effectImagePaths = new ArrayList();
        // preset effects have all high-order bits set
        if ((0xFF000000 & effectId) == 0xFF000000) {
            LauncherDbHelper dbHelper = LauncherDbHelper.getInstance(context);
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String images = CarefreeUtil.queryEffectImages(db, mainMenuStyle);
            if(images != null && !images.isEmpty()) {
                // The stored value is a comma-separated list of image paths.
                effectImagePaths =  CarefreeUtil.splitStringToArrayList(images, ",");
            }
        }
        return effectImagePaths;
    }

    /**
     * These static helpers are synchronized on the class, so a deploy, a redeploy save and a
     * fuzzy-data wipe never run at the same time.
     */
    public static synchronized void deployConfig(Context context, InputStream configStream) {
        // The utility's context is set from the application state before parsing, because the
        // parser uses it during deploy.
        CarefreeUtil.setContext(LauncherAppState.getInstance().getContext());
        LauncherDbHelper dbHelper = LauncherDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        WorkspaceParser workspaceParser = new WorkspaceParser(context, db);
        workspaceParser.deploy(configStream);
    }

    public static synchronized void saveReDeployData(Context context) {
        LauncherDbHelper dbHelper = LauncherDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        WorkspaceParser workspaceParser = new WorkspaceParser(context, db);
        workspaceParser.saveReDeployData();
    }

    public static synchronized void deleteFuzzyData(Context context){
        LauncherDbHelper dbHelper = LauncherDbHelper.getInstance(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause removes every row in the table.
        db.delete(FUZZY_TABLE, null, null);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int numValues = 0;
        try {
            UriQueryInfo uriQueryInfo = new UriQueryInfo(uri);
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // All rows are inserted in one transaction, so either all of them are committed or
            // none are.
            db.beginTransaction();
            try {
                final int len = values.length;
                for (int i = 0; i < len; i++) {
                    final long is = dbInsertAndCheck(mOpenHelper, db, uriQueryInfo.table, null,
                            values[i]);
                    if (is < 0) {
                        // Returning here skips setTransactionSuccessful, so the finally block ends
                        // the transaction and rolls back the rows inserted so far.
                        return 0;
                    }
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            notifyChangeIfNeeded(uri);
        } catch (SQLiteFullException e) {
            DebugLog.e(TAG, "LauncherProvider.bulkInsert SQLiteFullException");
        }
        numValues = values.length;
        return numValues;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        int count = 0;

        try {
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();

            switch (URI_MATCHER.match(uri)) {
                case MATCH_FAVORITES_ID:
                    // The second path segment is the id and is ANDed with the caller's clause; for
                    // example, favorites/42 with "container=-100" deletes where "_id=42 AND
                    // (container=-100)".
                    String segment = uri.getPathSegments().get(1); // this is the id
                    count = db.delete(FAVORITES_TABLE, "_id=" + segment
                            + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""),
                            whereArgs);
                    break;
                case MATCH_MAIN_MENUS:
                    count = db.delete(MAIN_MENUS_TABLE, where, whereArgs);
                    break;
                case MATCH_MAIN_MENUS_ID:
                    String segment2 = uri.getPathSegments().get(1); // this is the
                                                                    // id
                    count = db.delete(MAIN_MENUS_TABLE, "_id=" + segment2
                            + (!TextUtils.isEmpty(where) ? " AND (" + where + ")" : ""),
                            whereArgs);
                    break;
                case MATCH_FAVORITES:
                    count = db.delete(FAVORITES_TABLE, where, whereArgs);
                    break;
                case MATCH_PRE_INSTALL:
                    count = db.delete(PRE_INSTALL_TABLE, where, whereArgs);
                    break;
                case MATCH_SCREEN:
                    // UriQueryInfo merges the optional id from "screen/#" with the caller's
                    // clause, so the same code serves both screen paths.
                    UriQueryInfo screenQuery = new UriQueryInfo(uri, where, whereArgs);
                    count = db.delete(SCREEN_TABLE, screenQuery.where, screenQuery.mArgs);
                    break;
                case MATCH_FUZZY:
                    count = db.delete(FUZZY_TABLE, where, whereArgs);
                    break;
                case MATCH_ICON_MAP:
                    count = db.delete(ICON_MAP_TABLE, where, whereArgs);
                    break;
                case MATCH_FIRST_INSTALL:
                    count = db.delete(FIRST_INSTALL_TABLE, where, whereArgs);
                    break;
                case MATCH_PRE_INSTALL_MAP:
                    count = db.delete(PRE_INSTALL_MAP_TABLE, where, whereArgs);
                    break;
                case MATCH_EFFECTS:
                    count = db.delete(EFFECTS_TABLE, where, whereArgs);
                    break;
                default:
                    // Only SQLiteFullException is caught below, so an unknown URI reaches the
                    // caller.
                    throw new IllegalArgumentException("Unknown URI " + uri);
            }
        } catch (SQLiteFullException e) {
            DebugLog.e(TAG, "LauncherProvider.delete SQLiteFullException");
            e.printStackTrace();
        }

        // Observers are told only when rows were actually removed.
        if (count > 0) {
            notifyChangeIfNeeded(uri);
        }

        return count;
    }

    public long generateNewId() {
        return mOpenHelper.generateNewId();
    }

    @Override
    public String getType(Uri uri) {
        // Without a selection, the where clause can come only from the URI, so a non-empty clause
        // marks a single-item type.
        UriQueryInfo uriQueryInfo = new UriQueryInfo(uri, null, null);
        if (TextUtils.isEmpty(uriQueryInfo.where)) {
            return "vnd.android.cursor.dir/" + uriQueryInfo.table;
        } else {
            return "vnd.android.cursor.item/" + uriQueryInfo.table;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        Uri result = null;

        try {
            UriQueryInfo uriQueryInfo = new UriQueryInfo(uri);
            long _id = 0;
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            // Missing ids are generated only for favorites, main menus and screens, and the
            // caller's ContentValues is changed in place; other tables insert without an _id.
            if (initialValues.getAsLong("_id") == null) {
                if (uriQueryInfo.table.equals(FAVORITES_TABLE)
                        || uriQueryInfo.table.equals(MAIN_MENUS_TABLE)) {
                    initialValues.put("_id", mOpenHelper.generateNewId());
                } else if (uriQueryInfo.table.equals(SCREEN_TABLE)) {
                    initialValues.put("_id", mOpenHelper.generateNewScreenId());
                }
            }
            _id = db.insert(uriQueryInfo.table, null, initialValues);

            // A row id of 0 or less, including -1 on failure, returns null and sends no
            // notification; on success the notification goes to the URI with the id appended.
            if (_id > 0) {
                result = ContentUris.withAppendedId(uri, _id);
                notifyChangeIfNeeded(result);
            }
        } catch (SQLiteFullException e) {
            DebugLog.e(TAG, "LauncherProvider.insert SQLiteFullException");
        }

        return result;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        UriQueryInfo uriQueryInfo = new UriQueryInfo(uri, selection, selectionArgs);
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(uriQueryInfo.table);
        // The cursor watches the request URI, so notifications sent for it, as the write methods
        // do, reach its observers.
        Cursor c = qb.query(mOpenHelper.getWritableDatabase(), projection,
                uriQueryInfo.where, uriQueryInfo.mArgs, null, null, sortOrder);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** Empties the database: every table is dropped and created again. */
    public void resetDatabase() {
        mOpenHelper.recreate(mOpenHelper.getWritableDatabase());
    }

    /**
     * Has the helper run initializeMaxId on the writable database, so later generateNewId calls
     * follow from what it finds there.
     */
    public void reInitializeMaxId() {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        mOpenHelper.initializeMaxId(db);
    }

    public void reInitializeScreensMaxId() {
        final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        mOpenHelper.initializeMaxScreenId(db);
    }

    public void deleteAllDataForFuzzy() {
        try {
            final SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            db.delete(FUZZY_TABLE, null, null);
        } catch (SQLiteFullException e) {
            DebugLog.e(TAG, "LauncherProvider.deleteAllDataForFuzzy SQLiteFullException");
        }
    }

    /**
     * Generates a new id for the "screen" table.
     */
    public long generateNewScreenId() {
        return mOpenHelper.generateNewScreenId();
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {
        int count = 0;
        try {
            // The table and the final clause come from UriQueryInfo, which can combine an id in
            // the URI with the caller's clause.
            UriQueryInfo uriQueryInfo = new UriQueryInfo(uri, where, whereArgs);
            SQLiteDatabase db = mOpenHelper.getWritableDatabase();
            count = db.update(uriQueryInfo.table, values, uriQueryInfo.where, uriQueryInfo.mArgs);

            if (count > 0) {
                notifyChangeIfNeeded(uri);
            }
        } catch (SQLiteFullException e) {
            DebugLog.e(TAG, "LauncherProvider.update SQLiteFullException");
        }

        return count;
    }

}
