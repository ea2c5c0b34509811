/*
 * Table and column names for download_listitem_infos, which DatabaseHelper builds at the end of
 * every onUpgrade run. The string values, not the constant names, are the stored column names. For
 * example, RECOMMEND_ID is stored as recommmend_id, so queries should use the constants rather
 * than typed literals. Because the table is only created when missing, changing a value here
 * leaves existing installs with the old column name.
 */
package com.obtatec.module.surpriseapp.database;

import android.provider.BaseColumns;

public final  class DownloadListItemTable implements BaseColumns{
    public static final String TABLE_NAME = "download_listitem_infos";
    
    public static final String APK_ID = "apk_id";
    public static final String APK_URL = "apk_url";
    public static final String TITLE = "title";
    public static final String PKGNAME = "pkgname";
    public static final String VERSION_CODE = "version_code";
    public static final String VERSION_NAME = "version_name";
    public static final String APP_ID = "app_id";
    public static final String FILE_SIZE = "file_size";
    public static final String SUMMARY = "summary";
    public static final String DESCRIPTION = "description";
    public static final String PREVIEW_URLS = "preview_urls";
    public static final String CHANNEL_ID = "channel_id";
    public static final String RECOMMEND_ID = "recommmend_id";
    public static final String CATEGORY_ID = "category_id";
    public static final String TAG_INFO = "tagInfo";
    public static final String AVER_RATING = "aver_ratting";
    public static final String DATA_ANALYSIS_ID = "data_anadlysis_id";
    public static final String LIST_POSITION = "list_position";
    public static final String ICON_URL = "icon_url";
    public static final String FEE = "fee";
    public static final String ITEM_TYPE = "item_type";
    public static final String SOURCE = "source";
    public static final String DOWNLOAD_TIME = "download_time";
}
