package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * 子项目item
 */
public class SubItemContract implements BaseColumns {

    public static final String TABLE_NAME = "sub_item";

    /**
     * Shares the content authority used by the other wallpaper tables.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + TABLE_NAME);

    /**
     * The sub id key in the table
     */
    public static final String SUB_ID = "sub_id";

    /**
     * The sub name
     */
    public static final String SUB_NAME = "sub_name";

    /**
     * The sub thumbnail photo url
     */
    public static final String SUB_THMNL_URL = "sub_thmnl_url";

    /**
     * The sub item description
     */
    public static final String DESC_COLUMN = "desc";

    /**
     * The update time
     */
    public static final String UPDATE_TIME = "update_time";

    /**
     * The version id
     */
    public static final String VERSION_ID = "version_id";

    /**
     * The cat id
     */
    public static final String CAT_ID = "cat_id";

    /**
     * The sub item type
     */
    public static final String TYPE = "type";

    /**
     * The sub item is valid
     */
    public static final String IS_VALID = "is_valid";

    /**
     * Sorts by type only, so rows of equal type come back in no defined order.
     */
    public static final String DEFAULT_SORT_ORDER = TYPE + " ASC";

    /**
     * Order here fixes the *_INDEX values below, 0 to 9; keep both in step.
     */
    private static final String[] QUERY_COLUMNS = {
            _ID, SUB_ID, SUB_NAME, SUB_THMNL_URL, DESC_COLUMN, UPDATE_TIME, VERSION_ID, CAT_ID, TYPE, IS_VALID
    };

    //------------for sub wallpaper item------------
    /**
     * The id index
     */
    public static final int ID_INDEX = 0;

    /**
     * The sub id index
     */
    public static final int SUB_ID_INDEX = 1;

    /**
     * The sub name index
     */
    public static final int SUB_NAME_INDEX = 2;

    /**
     * The sub thumbnail photo url index
     */
    public static final int SUB_THMNL_URL_INDEX = 3;

    /**
     * The sub item description index
     */
    public static final int DESC_INDEX = 4;

    /**
     * The update time index
     */
    public static final int UPDATE_TIME_INDEX = 5;

    /**
     * The version id index
     */
    public static final int VERSION_ID_INDEX = 6;

    /**
     * The cat id index
     */
    public static final int CAT_ID_INDEX = 7;

    /**
     * The sub item type index
     */
    public static final int TYPE_INDEX = 8;

    /**
     * The sub item is valid index
     */
    public static final int IS_VALID_INDEX = 9;


    /**
     * Copy so callers cannot disturb the order the indexes rely on.
     */
    public static String[] getQueryColumns() {
        return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
    }
}
