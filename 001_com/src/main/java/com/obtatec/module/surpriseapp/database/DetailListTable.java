/*
 * Table and column names for detail_list, which DatabaseHelper creates with these columns plus the
 * shared AppColumns ones; its fee column comes only from the upgrade step.
 */
package com.obtatec.module.surpriseapp.database;

public final class DetailListTable implements AppColumns{
    public static final String TABLE_NAME = "detail_list";
    public static final String TITLE = "title";
    public static final String VERSION_CODE = "version_code";
    public static final String VERSION_NAME = "version_name";
    public static final String SIZE = "size";
    public static final String SUMMARY = "summary";
    public static final String DESCRIPTION = "description";
    public static final String PREVIEW_URL = "preview_url";
    public static final String APP_URL = "app_url";
}
