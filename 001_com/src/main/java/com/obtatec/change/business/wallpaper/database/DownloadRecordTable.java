/*
 * Builds the create and drop SQL for download_record from DownloadContract's table and column
 * names.
 */
package com.obtatec.change.business.wallpaper.database;

import android.provider.BaseColumns;

public class DownloadRecordTable {

	public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append(DownloadContract.TABLE_NAME).append(" (");
        sb.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,");
        // The numeric columns default to 0, so an insert that omits gn_id, download_id or type
        // stores 0 rather than null. name and cat_identity have no default and stay null.
        sb.append(DownloadContract.COLUMN_GN_ID).append(" INTEGER DEFAULT 0, ");
        sb.append(DownloadContract.COLUMN_DOWNLOAD_ID).append(" LONG DEFAULT 0, ");
        sb.append(DownloadContract.TYPE).append(" INTEGER DEFAULT 0, ");
        sb.append(DownloadContract.NAME).append(" TEXT, ");
        sb.append(DownloadContract.COLUMN_CAT_IDENTITY).append(" TEXT);");

        return sb.toString();
    }

    public static String getDropSql() {
        StringBuilder sb = new StringBuilder();
        // IF EXISTS keeps this statement from failing on a database where the table is absent.
        sb.append("DROP TABLE IF EXISTS ").append(DownloadContract.TABLE_NAME);
        return sb.toString();
    }
}
