/*
 * Holds the launcher table's content URI, table and column names, and static builders for the SQL
 * that creates and drops it.
 */
package com.obtatec.change.business.theme.table;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 记录正在使用的launcher
 */
public class LauncherUsingTable implements BaseColumns{
	
	public static final Uri CONTENT_URI = Uri.parse("content://gn.com.android.theme.outsystem/launcher");
	
	public static final String TABLE_NAME = "launcher";
	
	public static final String UNIQUE_ID = "unique_id";
	
	public static final String LAUNCHER_TYPE = "launcher_type";
	
	public static String getCreateSQL() {
		// Inserting a row with an existing unique_id replaces the old row, so each id keeps a
		// single launcher_type.
		return "CREATE TABLE " + TABLE_NAME + "(" + BaseColumns._ID
				+ " INTEGER PRIMARY KEY, " + UNIQUE_ID
				+ " INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, "
				+ LAUNCHER_TYPE + " INTEGER" + ")";
	}

	public static String getDropSQL() {
		return "DROP TABLE IF EXISTS " + TABLE_NAME;
	}

}
