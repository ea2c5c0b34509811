/*
 * Table and column names for app_down_start_indexs. DatabaseHelper creates the table with
 * category_id and start_indexs only, and its upgrade step adds update_time, display, request_url
 * and version.
 */
package com.obtatec.module.surpriseapp.database;

import android.provider.BaseColumns;

public final class AppDownStartIndexTable implements BaseColumns{
    public static final String TABLE_NAME = "app_down_start_indexs";
    public static final String CATEGORY_ID = "category_id";
    public static final String START_INDEXS = "start_indexs";
    
    public static final String UPDATE_TIME = "update_time";
    public static final String DISPLAY = "display";
    public static final String REQUEST_URL = "request_url";
    public static final String VERSION = "version";
}
