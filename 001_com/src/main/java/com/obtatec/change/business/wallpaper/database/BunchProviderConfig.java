/*
 * Describes the bunch_item table: one shared instance holds its name, content URI, projection and
 * a default sort by bunch_date in descending order, and getCreateSql builds the matching table.
 * The INDEX_ constants are positions in projectionColumns, so the array, the indices and the
 * CREATE columns must change together.
 */
package com.obtatec.change.business.wallpaper.database;

public class BunchProviderConfig extends BaseTable {

    private volatile static BunchProviderConfig sInstance = null;

    private BunchProviderConfig(String name) {
        super(name);
        // This order fixes the INDEX_ values. For example, bunch_title is the fourth entry after
        // _id, gn_bunch_id and bunch_date, hence INDEX_BUNCH_TITLE = 3.
        projectionColumns = new String[]{_ID, COLUMN_GN_BUNCH_ID, COLUMN_BUNCH_DATE, COLUMN_BUNCH_TITLE, COLUMN_LAST_REQUEST_TIME, COLUMN_BUNCH_COLOR};
        sortOrder = COLUMN_BUNCH_DATE + " DESC";
    }

    /**
     * This uses double-checked creation: the second null test inside the lock stops two racing
     * first callers from each building an instance. The lock object is WallpaperDetailTable.class,
     * the same one that class's getInstance locks on.
     */
    public static BunchProviderConfig getInstance() {
        if (sInstance == null) {
            synchronized (WallpaperDetailTable.class) {
                if (sInstance == null) {
                    sInstance = new BunchProviderConfig("bunch_item");
                }
            }
        }
        return sInstance;
    }

    public static final int INDEX_ID = 0;
    public static final int INDEX_GN_BUNCH_ID = 1;
    public static final int INDEX_BUNCH_DATE = 2;
    public static final int INDEX_BUNCH_TITLE = 3;
    public static final int INDEX_LAST_REQUEST_TIME = 4;
    public static final int INDEX_BUNCH_COLOR = 5;

    public static final String COLUMN_GN_BUNCH_ID = "gn_bunch_id";
    public static final String COLUMN_BUNCH_DATE = "bunch_date";
    public static final String COLUMN_BUNCH_TITLE = "bunch_title";
    public static final String COLUMN_LAST_REQUEST_TIME = "last_request_time";
    public static final String COLUMN_BUNCH_COLOR = "bunch_color";

    @Override
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        // bunch_color is TEXT, so a color is stored and read back as a string.
        sb.append("CREATE").append(" TABLE ").append(tableName).append(" (");
        sb.append("_id INTEGER PRIMARY KEY,")
                .append("gn_bunch_id INTEGER, ")
                .append("bunch_date LONG, ")
                .append("bunch_title TEXT, ")
                .append("last_request_time LONG, ")
                .append("bunch_color TEXT")
                .append(");");
        return sb.toString();
    }
}
