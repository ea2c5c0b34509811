/*
 * Static schema helper for the launcher table, which maps a unique id to an integer launcher type
 * under its own content URI.
 */
package com.obtatec.change.business.theme.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class LauncherTable implements BaseColumns {
    public static final String TABLE_NAME = "launcher";
    public static final Uri CONTENT_URI =
            Uri.parse("content://gn.com.android.theme.outsystem/" + TABLE_NAME);
    public static final String UNIQUE_ID = "unique_id";
    public static final String LAUNCHER_TYPE = "launcher_type";

    public static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(TABLE_NAME + "(");
        sql.append(_ID + " INTEGER PRIMARY KEY, ");
        // A second insert with the same unique_id replaces the earlier row, keeping one launcher
        // type per id.
        sql.append(UNIQUE_ID + " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, ");
        sql.append(LAUNCHER_TYPE + " INTEGER)");
        return sql.toString();
    }

    public static String dropTableSql() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
