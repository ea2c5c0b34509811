/*
 * Names the taxonomy table, its URI and the columns that TaxonomyTable creates. Unlike the
 * download and like contracts, its projection includes _id, so INDEX_GN_TAX_ID is 1.
 */
package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

public class WallpaperTaxonomyContract implements BaseColumns {
	public final static String TABLE_NAME = "taxonomy";
	public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/"
			+ TABLE_NAME);

	public final static String DEFAULT_ID_SORT_ORDER = _ID + " ASC";
	/**
	 * Puts the largest gn_tax_id first. DEFAULT_ID_SORT_ORDER gives _id order instead.
	 */
	public final static String DEFAULT_SORT_ORDER = WallpaperTaxonomyContract.GNID + " DESC";

	public static final String NAME = "name";

	public final static String GNID = "gn_tax_id";

	public static final String THUMBURL = "thumburl";

	private static final String[] QUERY_COLUMNS = {_ID, GNID, NAME, THUMBURL};

	public static String[] getQueryColumns() {
		return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
	}

	public final static int INDEX_ID = 0;

	public final static int INDEX_GN_TAX_ID = 1;

	public final static int INDEX_NAME = 2;

	public final static int INDEX_THUMBURL = 3;
}
