/*
 * Describes the live_wp_detail table, keyed by a text wp_id. One lazily built instance holds the
 * table name, URI, a twelve-column projection sorted by wp_id ascending, and the CREATE statement.
 * Every column is TEXT, including counts, times and size, so values come back as strings and wp_id
 * sorts lexically. The INDEX_ constants follow projectionColumns order, which matches the CREATE
 * order.
 */
package com.obtatec.change.business.wallpaper.database;

public class WallpaperDetailTable extends BaseTable {

    private volatile static WallpaperDetailTable sInstance = null;

    private WallpaperDetailTable(String name) {
        super(name);
        // _id is left out and the first entry is wp_id, so INDEX_ID = 0 reads wp_id rather than a
        // row id.
        projectionColumns = new String[]{COLUMN_WP_ID,
                NAME,
                COLUMN_DOWNLOAD_PATH,
                COLUMN_AUTH,
                STATUS,
                COLUMN_UPLOAD_TIME,
                COLUMN_ONLINE_TIME,
                COLUMN_DOWNCOUNT,
                COLUMN_LIKE_COUNT,
                SIZE,
                COLUMN_CONN,
                URL};
        // Sorting a TEXT key is lexical, so a wp_id of "10" comes before "9".
        sortOrder = COLUMN_WP_ID + " ASC";
    }

    /**
     * This uses double-checked creation: the second null test runs inside the lock, so only one
     * instance is built.
     */
    public static WallpaperDetailTable getInstance() {
        if (sInstance == null) {
            synchronized (WallpaperDetailTable.class) {
                if (sInstance == null) {
                    sInstance = new WallpaperDetailTable("live_wp_detail");
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(tableName).append(" (");
        // ON CONFLICT REPLACE on the primary key makes a second insert with the same wp_id replace
        // the earlier row instead of failing.
        sb.append(COLUMN_WP_ID + " TEXT PRIMARY KEY ON CONFLICT REPLACE,")
                .append(NAME + " TEXT,")
                .append(COLUMN_DOWNLOAD_PATH + " TEXT,")
                .append(COLUMN_AUTH + " TEXT,")
                .append(STATUS + " TEXT,")
                .append(COLUMN_UPLOAD_TIME + " TEXT,")
                .append(COLUMN_ONLINE_TIME + " TEXT,")
                .append(COLUMN_DOWNCOUNT + " TEXT,")
                .append(COLUMN_LIKE_COUNT + " TEXT,")
                .append(SIZE + " TEXT,")
                .append(COLUMN_CONN + " TEXT,")
                .append(URL + " TEXT")
                .append(");");
        return sb.toString();
    }

    public static final String COLUMN_WP_ID = "wp_id";

    public static final String NAME = "name";
    public static final String STATUS = "status";
    public static final String URL = "url";
    public static final String SIZE = "size";

    public static final String COLUMN_CONN = "conn";
    public static final String COLUMN_DOWNLOAD_PATH = "downloadpath";
    public static final String COLUMN_AUTH = "auth";
    public static final String COLUMN_UPLOAD_TIME = "uploadtime";
    public static final String COLUMN_ONLINE_TIME = "onlinetime";
    public static final String COLUMN_DOWNCOUNT = "downcount";
    public static final String COLUMN_LIKE_COUNT = "likecount";

    /**
     * These are positions in projectionColumns. For example, INDEX_SIZE = 9 is the tenth entry,
     * size.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_NAME = 1;
    public static final int INDEX_DOWNLOAD_PATH = 2;
    public static final int INDEX_AUTH = 3;
    public static final int INDEX_STATUS = 4;
    public static final int INDEX_UPLOAD_TIME = 5;
    public static final int INDEX_ONLINE_TIME = 6;
    public static final int INDEX_DOWNCOUNT = 7;
    public static final int INDEX_LIKE_COUNT = 8;
    public static final int INDEX_SIZE = 9;
    public static final int INDEX_CONN = 10;
    public static final int INDEX_URL = 11;
}
