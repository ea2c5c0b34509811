/*
 * Names the wp_like_count table, its URI and its queried columns, which WpLikeCountTable2 uses to
 * create the table. The projection skips _id, so cursor index 0 is gn_wp_id and index 3 is done.
 */
package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

public class WpLikeCountTable implements BaseColumns {

	public final static String TABLE_NAME = "wp_like_count";

	public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/"
			+ TABLE_NAME);

	public static final String COLUMN_GN_WP_ID = "gn_wp_id";
	public static final String COLUMN_LIKE_COUNT = "like_count";
	public static final String COLUMN_LAST_UPDATE_TIME = "last_updatetime";
	public static final String COLUMN_DONE = "done";

	public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

	private static final String[] QUERY_COLUMNS = { COLUMN_GN_WP_ID,
			COLUMN_LIKE_COUNT, COLUMN_LAST_UPDATE_TIME, COLUMN_DONE };

	public static final int INDEX_GN_WP_ID = 0;
	public static final int INDEX_LIKE_COUNT = 1;
	public static final int INDEX_LAST_UPDATE_TIME = 2;
	public static final int INDEX_DONE = 3;

	/**
	 * Returns a copy, so caller edits do not change the shared projection.
	 */
	public static String[] getQueryColumns() {
		return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
	}
}
