/*
 * Builds the SQLite statements that create and drop the net_wp_item table. Every table and column
 * name comes from NetWpItemContract, in the same order as its query columns.
 */
package com.obtatec.change.business.wallpaper.database;

/**
 * table - net_wp_item schema
 */
public class NetWpItemSchema {
    public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(NetWpItemContract.TABLE_NAME);
        sb.append(" (");
        sb.append(NetWpItemContract._ID).append(" INTEGER PRIMARY KEY,");
        // ON CONFLICT REPLACE means an insert whose gn_wp_id already exists deletes the old row
        // and keeps the new one, so the table holds at most one row per wallpaper id.
        sb.append(NetWpItemContract.GN_WP_ID).append(" INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, ");
        sb.append(NetWpItemContract.NAME).append(" TEXT, ");
        sb.append(NetWpItemContract.GN_THMBNL_URL).append(" TEXT, ");
        sb.append(NetWpItemContract.GN_FILEPATH).append(" TEXT, ");
        sb.append(NetWpItemContract.DESC_COLUMN).append(" TEXT, ");
        sb.append(NetWpItemContract.SIZE).append(" LONG, ");
        sb.append(NetWpItemContract.TYPE).append(" INTEGER, ");
        sb.append(NetWpItemContract.DOWNLOAD_COUNT).append(" INTEGER, ");
        sb.append(NetWpItemContract.LIKE_COUNT).append(" INTEGER, ");
        sb.append(NetWpItemContract.AUTHOR_NAME).append(" TEXT, ");
        sb.append(NetWpItemContract.UPDATE_TIME).append(" LONG, ");
        sb.append(NetWpItemContract.LOCAL_FILEPATH).append(" TEXT, ");
        sb.append(NetWpItemContract.SUFFIX).append(" TEXT, ");
        // The last column has no trailing comma, so a column added after it must add the comma
        // here.
        sb.append(NetWpItemContract.GN_BIG_URL).append(" TEXT");
        sb.append(");");
        return sb.toString();
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + NetWpItemContract.TABLE_NAME;
    }
}
