package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * 子item和壁纸的关系表
 */
public class SubIdRelContract implements BaseColumns {

    public static final String TABLE_NAME = "sub_id_rel";

    /**
     * Shares the content authority used by the other wallpaper tables.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + TABLE_NAME);

    public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

    /**
     * The sub id key in the table
     */
    public static final String SUB_ID = "sub_id";

    /**
     * Links a row to a wallpaper; paired with SUB_ID it maps sub items to wallpapers.
     */
    public static final String WP_ID = "wp_id";

    /**
     * The wallpaper item update time
     */
    public static final String UPDATE_TIME = "update_time";

    /**
     * Positions here define ID_INDEX through UPDATE_TIME_INDEX, 0 to 3.
     */
    private static final String[] QUERY_COLUMNS = {
            _ID, SUB_ID, WP_ID, UPDATE_TIME
    };

    /**
     * The id index
     */
    public static final int ID_INDEX = 0;

    /**
     * The sub id index
     */
    public static final int SUB_ID_INDEX = 1;

    /**
     * The wallpaper id index
     */
    public static final int WP_ID_INDEX = 2;

    /**
     * The wallpaper item update time index
     */
    public static final int UPDATE_TIME_INDEX = 3;
    
    /**
     * Copy keeps the shared projection fixed for the index constants.
     */
    public static String[] getQueryColumns() {
        return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
    }
}
