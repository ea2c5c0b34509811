/*
 * Builds the create and drop statements for the table named by DownloadCountContract2. Every
 * column name comes from that contract, so the two stay in step.
 */
package com.obtatec.change.business.wallpaper.database;

import android.provider.BaseColumns;

public class DownloadCountTable {

	public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(DownloadCountContract2.TABLE_NAME).append(" (");
        sb.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,");
        sb.append(DownloadCountContract2.COLUMN_LIVE_WP_ID).append(" INTEGER, ");
        sb.append(DownloadCountContract2.COLUMN_DOWNLOAD_COUNT).append(" LONG, ");
        // last_updatetime defaults to 0, so a row inserted without it reads back 0 rather than
        // null.
        sb.append(DownloadCountContract2.COLUMN_LAST_UPDATE_TIME).append(" LONG DEFAULT 0);");

        return sb.toString();
    }

    public static String getDropSql() {
        StringBuilder sb = new StringBuilder();
        // IF EXISTS lets this statement run even when the table was never created.
        sb.append("DROP TABLE IF EXISTS ").append(DownloadCountContract2.TABLE_NAME);
        return sb.toString();
    }
}
