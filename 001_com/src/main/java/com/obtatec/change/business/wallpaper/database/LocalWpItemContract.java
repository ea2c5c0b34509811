package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * 本地壁纸内容
 */
public class LocalWpItemContract implements BaseColumns {

    public static final String TABLE_NAME = "local_wp_item";

    /**
     * All five contract classes share this authority, so each table is addressed by appending its
     * own table name to the same base.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + TABLE_NAME);

    public static final String DEFAULT_SORT_ORDER = _ID + " ASC";

    /**
     * Wallpaper item type
     */
    public static final String TYPE = "type";

    /**
     * The wallpaper id
     */
    public static final String GN_WP_ID = "gn_wp_id";

    /**
     * The wallpaper item name
     */
    public static final String NAME = "name";

    /**
     * The filepath
     */
    public static final String FILE_PATH = "file_path";

    /**
     * The wallpaper item update time
     */
    public static final String UPDATE_TIME = "update_time";

    /**
     * The item is current using
     */
    public static final String IS_CURRENT = "is_current";

    /**
     * The item is internal
     */
    public static final String IS_INTERNAL = "is_internal";

    /**
     * The local image id
     */
    public static final String LOCAL_IMAGE_ID = "local_image_id";

    /**
     * The wallpaper file suffix
     */
    public static final String SUFFIX = "suffix";

    /**
     * pre_image
     */
    public static final String PRE_IMAGE = "pre_image";
    /**
     * The item is system wp
     */
    public static final String IS_SYSTEM = "is_system";

    /**
     * 需新增字段，请添加在这些字段后面
     */

    private static final String[] QUERY_COLUMNS = {
            _ID, GN_WP_ID, NAME, TYPE, FILE_PATH, UPDATE_TIME, IS_CURRENT, IS_INTERNAL, LOCAL_IMAGE_ID, SUFFIX, PRE_IMAGE, IS_SYSTEM
    };

    /**
     * SQL statement to query DB, The index of column in QUERY_COLUMNS
     */

    public static final int ID_INDEX = 0;

    /**
     * Each *_INDEX must equal the position of its column in QUERY_COLUMNS; reordering that array
     * without renumbering these reads the wrong column.
     */
    public static final int GN_WP_ID_INDEX = 1;

    public static final int NAME_INDEX = 2;
    
    public static final int TYPE_INDEX = 3;

    public static final int FILE_PATH_INDEX = 4;

    public static final int UPDATE_TIME_INDEX = 5;

    public static final int IS_CURRENT_INDEX = 6;

    public static final int IS_INTERNAL_INDEX = 7;

    public static final int LOCAL_IMAGE_ID_INDEX = 8;

    public static final int SUFFIX_INDEX = 9;

    public static final int PRE_IMAGE_INDEX = 10;

    /**
     * IS_SYSTEM is the last entry, index 11 of 12 columns, so a new column appended after it would
     * take index 12.
     */
    public static final int IS_SYSTEM_INDEX = 11;

    /**
     * Instance field on a class otherwise used only through static constants.
     */
    public String mValue;

    /**
     * Returns a fresh copy so callers cannot reorder the shared array that the *_INDEX constants
     * depend on.
     */
    public static String[] getQueryColumns() {
        return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
    }
}
