/*
 * Exposes the wallpaper SQLite database to content resolvers, with one URI path per table under a
 * single authority. Each call maps the URI through URI_MATCHER to an integer code and looks that
 * code up in TABLE_NAMES to get the table. It then runs the matching SQLiteDatabase operation
 * through the shared dbHelper that onCreate builds. Insert, update and delete send a change
 * notification so observers can reload. applyBatch wraps a whole batch of these calls in one
 * transaction on the same database.
 */
package com.obtatec.change.business.wallpaper;

import android.content.ContentProvider;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.obtatec.change.business.wallpaper.database.AdPicProviderConfig;
import com.obtatec.change.business.wallpaper.database.BunchProviderConfig;
import com.obtatec.change.business.wallpaper.database.ProviderConfig;
import com.obtatec.change.business.wallpaper.database.WallpaperDetailTable;
import com.obtatec.change.business.wallpaper.database.WallpaperSortTable;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;

public class WallPaperChangeProvider extends ContentProvider {
    /**
     * Match codes returned by URI_MATCHER; each is also a key in TABLE_NAMES, so a new table needs
     * a code, a URI registration and a table-name entry that agree.
     */
    private static final int MATCH_LOCAL_WP_ITEM = 1;

    private static final int MATCH_NET_WP_ITEM = 2;

    private static final int MATCH_SUB_ITEM = 3;

    private static final int MATCH_SUB_ID_REL = 4;

    private static final int MATCH_PROVIDER_CONFIG = 5;

    private static final int MATCH_WP_DOWNLOAD_COUNT = 6;

    private static final int MATCH_WP_LIKE_COUNT = 7;
    
    private static final int MATCH_DOWNLOAD_RECORD = 8;
    
    private static final int MATCH_AD_PIC_PROVIDER_CONFIG = 9;
    
    private static final int MATCH_BUNCH_PROVIDER_CONFIG = 10;
    
    private static final int MATCH_TAXONOMY = 11;
    
    private static final int MATCH_TAX_ID_REL = 12;
    
    private static final int MATCH_WALLPAPER_SORT = 13;
    
    private static final int MATCH_WALLPAPER_DETAIL = 14;
    
    private static final int MATCH_LIVE_WP_LIKE_COUNT = 15;
    
    private static final int MATCH_LIVE_WP_DL_COUNT = 16;

    private static final String TAG = "WallPaperChangeProvider";

    private SQLiteOpenHelper dbHelper;

    /**
     * NO_MATCH makes match() return -1 for any URI not registered below; TABLE_NAMES has no -1
     * key, so such a URI gives a null table name.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    
    static {
        // Every pattern is a bare table path with no "#" or "*" segment, so the path taxonomy
        // matches code 11, while a path with a row id appended, like the one insert returns,
        // yields NO_MATCH.
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "local_wp_item", MATCH_LOCAL_WP_ITEM);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "net_wp_item", MATCH_NET_WP_ITEM);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "sub_item", MATCH_SUB_ITEM);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "sub_id_rel", MATCH_SUB_ID_REL);
        // Config-style tables take their path from the table name their singleton reports, so the
        // path and the TABLE_NAMES entry stay equal as long as both read the same instance.
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", ProviderConfig.getInstance().tableName, MATCH_PROVIDER_CONFIG);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "wp_download_count", MATCH_WP_DOWNLOAD_COUNT);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "wp_like_count", MATCH_WP_LIKE_COUNT);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "download_record", MATCH_DOWNLOAD_RECORD);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", AdPicProviderConfig.getInstance().tableName, MATCH_AD_PIC_PROVIDER_CONFIG);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", BunchProviderConfig.getInstance().tableName, MATCH_BUNCH_PROVIDER_CONFIG);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "taxonomy", MATCH_TAXONOMY);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "tax_id_rel", MATCH_TAX_ID_REL);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "tax_id_rel", MATCH_TAX_ID_REL);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", WallpaperSortTable.getInstance().tableName, MATCH_WALLPAPER_SORT);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", WallpaperDetailTable.getInstance().tableName, MATCH_WALLPAPER_DETAIL);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "live_wp_like_count", MATCH_LIVE_WP_LIKE_COUNT);
        URI_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "live_wp_dl_count", MATCH_LIVE_WP_DL_COUNT);
    }

    /**
     * Raw map from match code (autoboxed Integer) to table name, cast to String at each lookup;
     * its names equal the paths registered above, so a URI's path segment is also its table name.
     */
    private static final HashMap TABLE_NAMES = new HashMap();
    
    static {
        TABLE_NAMES.put(MATCH_LOCAL_WP_ITEM, "local_wp_item");
        TABLE_NAMES.put(MATCH_NET_WP_ITEM, "net_wp_item");
        TABLE_NAMES.put(MATCH_SUB_ITEM, "sub_item");
        TABLE_NAMES.put(MATCH_SUB_ID_REL, "sub_id_rel");
        TABLE_NAMES.put(MATCH_PROVIDER_CONFIG, ProviderConfig.getInstance().tableName);
        TABLE_NAMES.put(MATCH_WP_DOWNLOAD_COUNT, "wp_download_count");
        TABLE_NAMES.put(MATCH_WP_LIKE_COUNT, "wp_like_count");
        TABLE_NAMES.put(MATCH_DOWNLOAD_RECORD, "download_record");
        TABLE_NAMES.put(MATCH_AD_PIC_PROVIDER_CONFIG, AdPicProviderConfig.getInstance().tableName);
        TABLE_NAMES.put(MATCH_BUNCH_PROVIDER_CONFIG, BunchProviderConfig.getInstance().tableName);
        TABLE_NAMES.put(MATCH_TAXONOMY, "taxonomy");
        TABLE_NAMES.put(MATCH_TAX_ID_REL, "tax_id_rel");
        TABLE_NAMES.put(MATCH_WALLPAPER_SORT, WallpaperSortTable.getInstance().tableName);
        TABLE_NAMES.put(MATCH_WALLPAPER_DETAIL, WallpaperDetailTable.getInstance().tableName);
        TABLE_NAMES.put(MATCH_LIVE_WP_LIKE_COUNT, "live_wp_like_count");
        TABLE_NAMES.put(MATCH_LIVE_WP_DL_COUNT, "live_wp_dl_count");
    }

    /**
     * super.applyBatch calls insert, update or delete on this provider for each operation, and
     * those reuse dbHelper's writable database, so they run inside the transaction begun here. If
     * any operation throws, setTransactionSuccessful is skipped, endTransaction rolls everything
     * back, and the cause is rethrown wrapped in OperationApplicationException.
     */
    @Override
    public ContentProviderResult[] applyBatch(ArrayList operations) throws OperationApplicationException {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        database.beginTransaction();

        ContentProviderResult[] ret = null;
        try {
            ret = super.applyBatch(operations);
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            throw new OperationApplicationException(e);
        } finally {
            database.endTransaction();
        }
        return ret;
    }

    /**
     * Deletes the rows of the URI's table that match where and whereArgs, and returns how many
     * were removed; observers of the URI as passed are notified even when the count is zero.
     */
    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();

        int match = URI_MATCHER.match(uri);
        String table = (String) TABLE_NAMES.get(match);
        LogUtil2.logDebug(TAG, "delete match=" + match + " tableName=" + table);
        int count = database.delete(table, where, whereArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * Always reports a directory MIME type built from the table name, such as
     * vnd.android.cursor.dir/taxonomy; an unmatched URI gives vnd.android.cursor.dir/null by
     * string concatenation.
     */
    @Override
    public String getType(Uri uri) {
        int match = URI_MATCHER.match(uri);
        String table = (String) TABLE_NAMES.get(match);
        return "vnd.android.cursor.dir/" + table;
    }

    /**
     * SQLiteDatabase.insert returns -1 on failure, and in that case this returns null and notifies
     * nobody. On success the result is the URI with the row id appended, such as .../net_wp_item/7
     * for row 7, and observers of that URI are notified.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        int match = URI_MATCHER.match(uri);
        String table = (String) TABLE_NAMES.get(match);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Uri ret = null;
        
        long rowId = db.insert(table, null, values);
        if (rowId != -1) {
            ret = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(ret, null);
        }
        return ret;
    }

    /**
     * Only builds the helper; the database file is opened or created on the first
     * getReadableDatabase or getWritableDatabase call, and returning true reports a successful
     * start.
     */
    @Override
    public boolean onCreate() {
        dbHelper = new WallPaperDbHelper(getContext());
        return true;
    }

    /**
     * Selects from the URI's table with the caller's projection, selection and sort order, with no
     * grouping, on the readable database, and returns the cursor as is.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder querybuilder = new SQLiteQueryBuilder();

        int match = URI_MATCHER.match(uri);
        querybuilder.setTables((String) TABLE_NAMES.get(match));
        SQLiteDatabase database = dbHelper.getReadableDatabase();

        return querybuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
    }

    /**
     * Updates the matching rows of the URI's table, logs the count, and notifies observers of the
     * URI whether or not any row changed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int match = URI_MATCHER.match(uri);
        String tableName = (String) TABLE_NAMES.get(match);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int count = database.update(tableName, values, selection, selectionArgs);
        LogUtil2.logDebug(TAG, "update count: " + count + " url " + uri);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
