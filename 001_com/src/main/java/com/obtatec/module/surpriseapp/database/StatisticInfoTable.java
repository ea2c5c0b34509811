/*
 * Table and column names for statistic_info; URL is stored as statistic_url, a column the upgrade
 * step adds after the table exists.
 */
package com.obtatec.module.surpriseapp.database;

import android.provider.BaseColumns;

public final class StatisticInfoTable implements BaseColumns {
    public static final String TABLE_NAME = "statistic_info";
    public static final String SOURCE_FROM = "source_from";
    public static final String STATISTIC_INFO = "statistic_info";
    
    public static final String URL = "statistic_url";
}
