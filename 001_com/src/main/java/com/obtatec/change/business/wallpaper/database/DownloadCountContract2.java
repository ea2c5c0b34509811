/*
 * Names the live_wp_dl_count table and its columns, and DownloadCountTable creates the table from
 * these constants. It has the same shape as DownloadCountContract but keys rows by live_wp_id. Its
 * projection also omits _id, so index 0 is live_wp_id.
 */
package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

public class DownloadCountContract2 implements BaseColumns {
	public final static String TABLE_NAME = "live_wp_dl_count";

    public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + TABLE_NAME);

    public static final String COLUMN_LIVE_WP_ID = "live_wp_id";
    public static final String COLUMN_DOWNLOAD_COUNT = "download_count";
    public static final String COLUMN_LAST_UPDATE_TIME = "last_updatetime";

    public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

    private static final String[] QUERY_COLUMNS = {
            COLUMN_LIVE_WP_ID,
            COLUMN_DOWNLOAD_COUNT,
            COLUMN_LAST_UPDATE_TIME};

    public static final int INDEX_LIVE_WP_ID = 0;
    public static final int INDEX_DOWNLOAD_COUNT = 1;
    public static final int INDEX_LAST_UPDATE_TIME = 2;

    /**
     * Returns a copy, so callers may change the result without affecting later queries.
     */
    public static String[] getQueryColumns() {
        return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
    }
}
