package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;

/**
 * 网络壁纸内容
 */
public class NetWpItemContract implements BaseColumns {

    public static final String TABLE_NAME = "net_wp_item";

    /**
     * Same authority as the other wallpaper tables; only the final path segment differs.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + TABLE_NAME);

    /**
     * Orders by row id, whereas DEFAULT_SORT_ORDER below lists newest gn_wp_id first.
     */
    public static final String ID_SORT_ORDER = _ID + " ASC";

    /**
     * The wallpaper size
     */
    public static final String SIZE = "SIZE";

    /**
     * The wallpaper item name
     */
    public static final String NAME = "name";

    /**
     * The wallpaper item type
     */
    public static final String TYPE = "type";

    /**
     * The wallpaper id
     */
    public static final String GN_WP_ID = "gn_wp_id";

    /**
     * The thumbnail photo url
     */
    public static final String GN_THMBNL_URL = "gn_thmbnl_url";

    /**
     * The big photo url
     */
    public static final String GN_BIG_URL = "gn_big_url";

    /**
     * The wallpaper file path
     */
    public static final String GN_FILEPATH = "gn_filepath";

    /**
     * The wallpaper item description
     */
    public static final String DESC_COLUMN = "DESC";

    /**
     * The local file path. 本地文件路径
     */
    public static final String LOCAL_FILEPATH = "local_filepath";
    /**
     * The wallpaper file format suffix.
     */
    public static final String SUFFIX = "suffix";

    /**
     * The wallpaper item update time
     */
    public static final String UPDATE_TIME = "update_time";

    /**
     * The wallpaper item author name
     */
    public static final String AUTHOR_NAME = "author_name";

    /**
     * The download count
     */
    public static final String DOWNLOAD_COUNT = "download_count";

    /**
     * The like count
     */
    public static final String LIKE_COUNT = "like_count";

    public static final String DEFAULT_SORT_ORDER = GN_WP_ID + " DESC";

    /**
     * Order here fixes the *_INDEX values below; GN_BIG_URL is last at index 14 of 15 columns.
     */
    private static final String[] QUERY_COLUMNS = {
            _ID, GN_WP_ID, NAME, GN_THMBNL_URL, GN_FILEPATH, DESC_COLUMN, SIZE, TYPE,
            DOWNLOAD_COUNT, LIKE_COUNT, AUTHOR_NAME, UPDATE_TIME, LOCAL_FILEPATH, SUFFIX, GN_BIG_URL
    };

    //------------for wallpaper item------------

    /**
     * The item id index
     */
    public static final int ID_INDEX = 0;

    /**
     * The gn_wp_id index
     */
    public static final int GN_WP_ID_INDEX = 1;

    /**
     * The item name index
     */
    public static final int NAME_INDEX = 2;

    /**
     * The thumbnail photo url index
     */
    public static final int GN_THMBNL_URL_INDEX = 3;

    /**
     * The wallpaper file path index
     */
    public static final int GN_FILEPATH_INDEX = 4;

    /**
     * The item desc index
     */
    public static final int DESC_INDEX = 5;

    /**
     * The file size index
     */
    public static final int SIZE_INDEX = 6;

    /**
     * The item type index
     */
    public static final int TYPE_INDEX = 7;

    /**
     * DownloadCount index
     */
    public static final int DOWNLOAD_COUNT_INDEX = 8;

    /**
     * LikeCount index
     */
    public static final int LIKE_COUNT_INDEX = 9;

    /**
     * AuthorName index
     */
    public static final int AUTHOR_NAME_INDEX = 10;

    /**
     * UpdateTime index
     */
    public static final int UPDATE_TIME_INDEX = 11;

    /**
     * The local file path index. 本地文件路径
     */
    public static final int LOCAL_FILEPATH_INDEX = 12;

    /**
     * The wallpaper file format suffix index.
     */
    public static final int SUFFIX_INDEX = 13;

    /**
     * The photo url, large photo
     */
    public static final int GN_BIG_URL_INDEX = 14;

    /**
     * Hands out a copy so the shared projection that the *_INDEX constants rely on cannot be
     * changed by callers.
     */
    public static String[] getQueryColumns() {
        return Arrays.copyOf(QUERY_COLUMNS, QUERY_COLUMNS.length);
    }


}
