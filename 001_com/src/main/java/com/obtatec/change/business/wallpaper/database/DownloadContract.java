/*
 * Names the download_record table, its content URI and the columns used for queries, and
 * DownloadRecordTable builds the table from these same constants. The query projection leaves out
 * _id, so cursor indices start at gn_id.
 */
package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

public class DownloadContract implements BaseColumns {

	public final static String TABLE_NAME = "download_record";

    public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + TABLE_NAME);

    public static final String COLUMN_GN_ID = "gn_id";
    public static final String COLUMN_DOWNLOAD_ID = "download_id";
    public static final String TYPE = "type";
    public static final String NAME = "name";
    public static final String COLUMN_CAT_IDENTITY = "cat_identity";

    public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

    /**
     * This order defines the INDEX_ constants. For example, name is the fourth entry, so
     * INDEX_NAME = 3.
     */
    private static final String[] QUERY_COLUMNS = {
            COLUMN_GN_ID,
            COLUMN_DOWNLOAD_ID,
            TYPE,
            NAME,
            COLUMN_CAT_IDENTITY};

    public static final int INDEX_GN_ID = 0;
    public static final int INDEX_DOWNLOAD_ID = 1;
    public static final int INDEX_TYPE = 2;
    public static final int INDEX_NAME = 3;
    public static final int INDEX_CAT_IDENTITY = 4;

    /**
     * Returns a fresh copy on each call, so writes to the returned array do not reach the shared
     * one.
     */
    public static String[] getQueryColumns() {
        return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
    }
}
