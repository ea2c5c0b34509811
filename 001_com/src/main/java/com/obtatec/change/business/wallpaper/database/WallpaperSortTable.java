/*
 * Describes the live_wp_id table, which maps each text wp_id to an integer sort value. One shared
 * instance sorts by that value ascending, so a query returns wallpapers in their stored order.
 */
package com.obtatec.change.business.wallpaper.database;

public class WallpaperSortTable extends BaseTable {

    private volatile static WallpaperSortTable sInstance = null;

    private WallpaperSortTable(String name) {
        super(name);
        projectionColumns = new String[]{COLUMN_WP_ID, COLUMN_SORT};
        sortOrder = COLUMN_SORT + " ASC";
    }

    public static WallpaperSortTable getInstance() {
        if (sInstance == null) {
            synchronized (WallpaperSortTable.class) {
                if (sInstance == null) {
                    sInstance = new WallpaperSortTable("live_wp_id");
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(tableName).append(" (");
        // Replace on conflict means saving a wp_id again overwrites its sort value rather than
        // adding a second row.
        sb.append(COLUMN_WP_ID + " TEXT PRIMARY KEY ON CONFLICT REPLACE,")
                .append(COLUMN_SORT + " INTEGER")
                .append(");");
        return sb.toString();
    }

    /**
     * INDEX_ID reads wp_id, the first projected column, because this table has no _id.
     */
    public static final int INDEX_ID = 0;
    public static final int INDEX_SORT = 1;

    public static final String COLUMN_WP_ID = "wp_id";
    public static final String COLUMN_SORT = "sort";
}
