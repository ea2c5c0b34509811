/*
 * Builds the create and drop SQL for wp_like_count from WpLikeCountTable's names. It mirrors
 * LikeCountTable but keys rows by gn_wp_id.
 */
package com.obtatec.change.business.wallpaper.database;

import android.provider.BaseColumns;

public class WpLikeCountTable2 {

	public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(WpLikeCountTable.TABLE_NAME).append(" (");
        sb.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,");
        sb.append(WpLikeCountTable.COLUMN_GN_WP_ID).append(" INTEGER, ");
        sb.append(WpLikeCountTable.COLUMN_LIKE_COUNT).append(" LONG, ");
        sb.append(WpLikeCountTable.COLUMN_LAST_UPDATE_TIME).append(" LONG DEFAULT 0, ");
        // done defaults to 0, so a row inserted without it reads back 0.
        sb.append(WpLikeCountTable.COLUMN_DONE).append(" INTEGER DEFAULT 0);");

        return sb.toString();
    }

    public static String getDropSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(WpLikeCountTable.TABLE_NAME);
        return sb.toString();
    }
}
