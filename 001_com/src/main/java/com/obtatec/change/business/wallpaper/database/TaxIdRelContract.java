package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * 壁纸和分类的关系表
 */
public class TaxIdRelContract implements BaseColumns {

    public static final String TABLE_NAME = "tax_id_rel";

    /**
     * Shares the content authority used by the other wallpaper tables.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + TABLE_NAME);

    /**
     * The wallpaper item id key in the table
     */
    public static final String GN_WP_ID = "gn_wp_id";

    /**
     * The tax id key in the table
     */
    public static final String GN_TAX_ID = "gn_tax_id";

    /**
     * Largest gn_tax_id first.
     */
    public static final String DEFAULT_SORT_ORDER = GN_TAX_ID + " DESC";

    /**
     * Order defines ID_INDEX, GN_TAX_ID_INDEX and GN_WP_ID_INDEX, 0 to 2.
     */
    private static final String[] QUERY_COLUMNS = {
            _ID, GN_TAX_ID, GN_WP_ID
    };

    //------------for sub wallpaper item------------
    /**
     * The id index
     */
    public static final int ID_INDEX = 0;

    /**
     * The tax id index
     */
    public static final int GN_TAX_ID_INDEX = 1;

    /**
     * The wallpaper item id index
     */
    public static final int GN_WP_ID_INDEX = 2;

    /**
     * Returns a copy so the shared projection stays fixed.
     */
    public static String[] getQueryColumns() {
        return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
    }
}
