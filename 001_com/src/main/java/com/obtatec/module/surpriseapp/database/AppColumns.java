/*
 * Column names shared by the app_list, detail_list and app_thumbnail table classes, on top of the
 * _ID and _COUNT names that BaseColumns supplies.
 */
package com.obtatec.module.surpriseapp.database;

import android.provider.BaseColumns;

public interface AppColumns extends BaseColumns{
    public static final String CATEGORY_ID = "category_id";
    public static final String APP_ID = "app_id";
    public static final String PACKAGE_NAME = "package_name";
    public static final String ICON_URL = "icon_url";
    
    public static final String FEE = "fee";
    
    public static final String HAS_APK_URL = "has_apk_url";
}
