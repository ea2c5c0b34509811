/*
 * Builds the create and drop SQL for wp_download_count using DownloadCountContract's names. It is
 * the gn_wp_id counterpart of DownloadCountTable.
 */
package com.obtatec.change.business.wallpaper.database;

import android.provider.BaseColumns;

public class WpDownloadCountTable {

	public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(DownloadCountContract.TABLE_NAME).append(" (");
        sb.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,");
        sb.append(DownloadCountContract.COLUMN_GN_WP_ID).append(" INTEGER, ");
        sb.append(DownloadCountContract.COLUMN_DOWNLOAD_COUNT).append(" LONG, ");
        // last_updatetime defaults to 0, while download_count has no default.
        sb.append(DownloadCountContract.COLUMN_LAST_UPDATE_TIME).append(" LONG DEFAULT 0);");

        return sb.toString();
    }

    public static String getDropSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append(DownloadCountContract.TABLE_NAME);
        return sb.toString();
    }
}
