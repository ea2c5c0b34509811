/*
 * Describes the bunch_id_rel table, which pairs a gn_bunch_id with a gn_wp_id. One shared instance
 * holds the table name, URI, three-column projection and a sort by gn_bunch_id in descending
 * order.
 */
package com.obtatec.change.business.wallpaper.database;

public class ProviderConfig extends BaseTable {

    private volatile static ProviderConfig sInstance = null;

    /**
     * This constructor is public, so code can build instances other than the shared one from
     * getInstance.
     */
    public ProviderConfig(String name) {
        super(name);
        projectionColumns = new String[]{_ID, COLUMN_GN_BUNCH_ID, COLUMN_GN_WP_ID};
        sortOrder = COLUMN_GN_BUNCH_ID + " DESC";
    }


    /**
     * This uses double-checked lazy creation under the class lock, so concurrent first callers get
     * one instance.
     */
    public static ProviderConfig getInstance() {
        if (sInstance == null) {
            synchronized (ProviderConfig.class) {
                if (sInstance == null) {
                    sInstance = new ProviderConfig("bunch_id_rel");
                }
            }
        }
        return sInstance;
    }

    public static final int INDEX_ID = 0;
    public static final int INDEX_GN_BUNCH_ID = 1;
    public static final int INDEX_GN_WP_ID = 2;

    public static final String COLUMN_GN_BUNCH_ID = "gn_bunch_id";
    public static final String COLUMN_GN_WP_ID = "gn_wp_id";

    @Override
    public String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(tableName).append(" (");
        // The table has no unique constraint, so the same bunch and wallpaper pair can be inserted
        // more than once.
        sb.append("_id INTEGER PRIMARY KEY,")
                .append("gn_bunch_id INTEGER, ")
                .append("gn_wp_id INTEGER")
                .append(");");
        return sb.toString();
    }
}
