/*
 * Names the app_list table, adding down_url to the shared AppColumns names.
 */
package com.obtatec.module.surpriseapp.database;

public final class AppListTable implements AppColumns{
    public static final String TABLE_NAME = "app_list";
    
    public static final String DOWN_URL = "down_url";
}
