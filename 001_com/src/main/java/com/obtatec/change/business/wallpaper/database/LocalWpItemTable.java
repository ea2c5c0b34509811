/*
 * Builds the create and drop SQL for local_wp_item. The table and column names are written as
 * literals, so any code that reads this table must use the same spellings.
 */
package com.obtatec.change.business.wallpaper.database;

import android.provider.BaseColumns;

public class LocalWpItemTable {

	public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append("local_wp_item").append(" (");
        sb.append(BaseColumns._ID).append(" INTEGER PRIMARY KEY,");
        // gn_wp_id is declared TEXT here, while other tables in this package declare it INTEGER,
        // so values in this table are stored as text.
        sb.append("gn_wp_id").append(" TEXT, ");
        sb.append("name").append(" TEXT, ");
        sb.append("type").append(" INTEGER, ");
        sb.append("file_path").append(" TEXT, ");
        sb.append("update_time").append(" LONG, ");
        // is_current and is_internal default to 0. is_system has no default and is null unless
        // set.
        sb.append("is_current").append(" INTEGER DEFAULT 0, ");
        sb.append("is_internal").append(" INTEGER DEFAULT 0, ");
        sb.append("local_image_id").append(" LONG, ");
        sb.append("suffix").append(" TEXT, ");
        sb.append("pre_image").append(" TEXT, ");
        sb.append("is_system").append(" INTEGER);");
        return sb.toString();
    }

    public static String getDropSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS ").append("local_wp_item");
        return sb.toString();
    }
}
