/*
 * Builds the create and drop SQL for live_wp_like_count from LikeCountContract's names, so
 * renaming a column there changes the table too.
 */
package com.obtatec.change.business.wallpaper.database;

import android.provider.BaseColumns;

public class LikeCountTable {

	public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(LikeCountContract.TABLE_NAME).append(" (");
        sb.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,");
        sb.append(LikeCountContract.COLUMN_LIVE_WP_ID).append(" INTEGER, ");
        sb.append(LikeCountContract.COLUMN_LIKE_COUNT).append(" LONG, ");
        // last_updatetime and done default to 0. like_count has no default and is null if an
        // insert omits it.
        sb.append(LikeCountContract.COLUMN_LAST_UPDATE_TIME).append(" LONG DEFAULT 0, ");
        sb.append(LikeCountContract.COLUMN_DONE).append(" INTEGER DEFAULT 0);");

        return sb.toString();
    }

    public static String getDropSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(LikeCountContract.TABLE_NAME);
        return sb.toString();
    }
}
