/*
 * Names the app_thumbnail table, adding down_url to the shared AppColumns names.
 */
package com.obtatec.module.surpriseapp.database;

public final class AppThumbnailTable implements AppColumns{
    public static final String TABLE_NAME = "app_thumbnail";
    
    public static final String DOWN_URL = "down_url";
}
