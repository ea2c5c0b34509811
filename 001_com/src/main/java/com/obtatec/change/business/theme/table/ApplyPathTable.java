/*
 * Static schema helper for the apply_path table, which maps a unique id to a theme path; unlike
 * the ThemeTable subclasses it has its own fixed content URI.
 */
package com.obtatec.change.business.theme.table;

import android.net.Uri;
import android.provider.BaseColumns;

public class ApplyPathTable implements BaseColumns {
    public static final String TABLE_NAME = "apply_path";
    public static final Uri CONTENT_URI = Uri.parse("content://gn.com.android.theme.outsystem/apply");

    public static final String UNIQUE_ID = "unique_id";
    public static final String THEME_PATH = "theme_path";

    public static String createTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(TABLE_NAME + "(");
        sql.append(_ID + " INTEGER PRIMARY KEY, ");
        // Inserting an existing unique_id replaces the old row instead of failing.
        sql.append(UNIQUE_ID + " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, ");
        sql.append(THEME_PATH + " TEXT)");
        return sql.toString();
    }

    public static String dropTableSql() {
        return "DROP TABLE IF EXISTS " + TABLE_NAME;
    }
}
