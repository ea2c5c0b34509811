/*
 * Table and column names for oversea_togoogle, which StatisticDatabase keys by package name,
 * storing an app id and a jump time in epoch seconds.
 */
package com.obtatec.module.surpriseapp.database;

import android.provider.BaseColumns;

public final class OverseaToGoogleTable implements BaseColumns {
    public static final String TABLE_NAME = "oversea_togoogle";
    public static final String APP_ID = "app_id";
    public static final String PACKAGE_NAME = "package_name";
    public static final String JUMP_TIME = "jump_time";
}
