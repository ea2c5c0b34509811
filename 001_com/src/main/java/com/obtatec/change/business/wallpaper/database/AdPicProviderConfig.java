/*
 * Describes the ad_pic_item table for a content provider: one shared, lazily created instance
 * holds the table name, the content URI built by BaseTable, a fourteen-column projection and a
 * default sort by gn_wp_id in descending order. The INDEX_ constants are cursor positions. They
 * hold only when a query passes projectionColumns in its given order. getCreateSql lists the same
 * columns again, so adding or moving a column means changing the array, the indices and the CREATE
 * statement together.
 */
package com.obtatec.change.business.wallpaper.database;

public class AdPicProviderConfig extends BaseTable {

    private volatile static AdPicProviderConfig sInstance = null;

    private AdPicProviderConfig(String name) {
        super(name);

        // This order fixes the INDEX_ values below. For example, download_count is the ninth
        // entry, so INDEX_DOWNLOAD_COUNT = 8.
        projectionColumns = new String[]{_ID,
                COLUMN_GN_WP_ID,
                NAME,
                COLUMN_GN_THMBNL_URL,
                COLUMN_GN_FILEPATH,
                DESC,
                SIZE,
                TYPE,
                COLUMN_DOWNLOAD_COUNT,
                COLUMN_LIKE_COUNT,
                COLUMN_AUTHOR_NAME,
                COLUMN_UPDATE_TIME,
                COLUMN_LOCAL_FILEPATH,
                SUFFIX};
        // Replaces BaseTable's _id ascending default, so rows with the larger gn_wp_id come first.
        sortOrder = COLUMN_GN_WP_ID + " DESC";

    }

    /**
     * Returns the shared instance, building it on the first call inside a lock on the class.
     */
    public static AdPicProviderConfig getInstance() {
        if (sInstance == null) {
            synchronized (AdPicProviderConfig.class) {
                sInstance = new AdPicProviderConfig("ad_pic_item");
            }
        }
        return sInstance;
    }

    /**
     * Each index is a position in projectionColumns rather than in the created table, although
     * both orders are the same here.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_GN_WP_ID = 1;
    public static final int INDEX_NAME = 2;
    public static final int INDEX_GN_THMBNL_URL = 3;
    public static final int INDEX_GN_FILEPATH = 4;
    public static final int INDEX_DESC = 5;
    public static final int INDEX_SIZE = 6;
    public static final int INDEX_TYPE = 7;
    public static final int INDEX_DOWNLOAD_COUNT = 8;
    public static final int INDEX_LIKE_COUNT = 9;
    public static final int INDEX_AUTHOR_NAME = 10;
    public static final int INDEX_UPDATE_TIME = 11;
    public static final int INDEX_LOCAL_FILEPATH = 12;
    public static final int INDEX_SUFFIX = 13;


    public static final String NAME = "name";
    public static final String DESC = "DESC";
    public static final String SIZE = "SIZE";
    public static final String SUFFIX = "suffix";
    public static final String TYPE = "type";


    public static final String COLUMN_GN_WP_ID = "gn_wp_id";
    public static final String COLUMN_GN_THMBNL_URL = "gn_thmbnl_url";
    public static final String COLUMN_GN_FILEPATH = "gn_filepath";
    public static final String COLUMN_DOWNLOAD_COUNT = "download_count";
    public static final String COLUMN_LIKE_COUNT = "like_count";
    public static final String COLUMN_AUTHOR_NAME = "author_name";
    public static final String COLUMN_UPDATE_TIME = "update_time";
    public static final String COLUMN_LOCAL_FILEPATH = "local_filepath";

    /**
     * This is separate from sortOrder, which orders by gn_wp_id. It gives _id ascending order to
     * callers that pass it explicitly.
     */
    public static final String DEFAULT_ID_SORT_ORDER = _ID + " ASC";

    @Override
    public String getCreateSql() {
        // Column names are written as literals rather than the constants above, so a renamed
        // constant must be mirrored here by hand. SIZE and update_time are declared LONG, which
        // SQLite accepts as a type name with numeric affinity.
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(tableName).append(" (");
        sb.append("_id INTEGER PRIMARY KEY,")
                .append("gn_wp_id INTEGER, ")
                .append("name TEXT, ")
                .append("gn_thmbnl_url TEXT, ")
                .append("gn_filepath TEXT, ")
                .append("DESC TEXT, ")
                .append("SIZE LONG, ")
                .append("type INTEGER, ")
                .append("download_count INTEGER, ")
                .append("like_count INTEGER, ")
                .append("author_name TEXT, ")
                .append("update_time LONG, ")
                .append("local_filepath TEXT, ")
                .append("suffix TEXT")
                .append(");");
        return sb.toString();
    }
}
