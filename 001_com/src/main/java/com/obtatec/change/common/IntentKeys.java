/*
 * String constants used as keys, each the lowercase form of its own constant name (KEY_THEME_TIME
 * is "key_theme_time"). Sender and reader must use the same constant, because a key that differs
 * by one character reads back nothing. No two values are equal, so extras stored under different
 * constants in one Intent or Bundle never overwrite each other.
 */
package com.obtatec.change.common;

public class IntentKeys {
    /**
     * Generic payload key, not tied to themes or wallpapers.
     */
    public static final String KEY_DATA = "key_data";
    public static final String KEY_THEME_ID = "key_theme_id";
    public static final String KEY_DOWNLOAD_URL = "key_download_url";
    public static final String KEY_THEME_AD_ID = "key_theme_ad_id";
    public static final String KEY_THEME_TITLE = "key_theme_title";
    public static final String KEY_THEME_DESIGNER = "key_theme_designer";
    public static final String KEY_THEME_SIZE = "key_theme_size";
    public static final String KEY_THEME_TIME= "key_theme_time";
    public static final String KEY_THEME_INTRODUCTION = "key_theme_introduction";
    /**
     * The name marks an array of pictures, unlike the single-valued theme keys around it.
     */
    public static final String KEY_THEME_PIC_ARRAY = "key_theme_pic_array";
    public static final String KEY_THEME_SINCE = "key_theme_since";
    public static final String KEY_THEME_SORT_ID = "key_theme_sort_id";
    public static final String KEY_THEME_ITEM_INFO = "key_theme_item_info";
    
    /**
     * Keys from here on cover wallpapers, ads, sorting, search, images and UI state rather than
     * theme fields.
     */
    public static final String KEY_WALLPAPER_AD_ID = "key_wallpaper_ad_id";
    public static final String KEY_WALLPAPER_SORT_ID = "key_wallpaper_sort_id";
    public static final String KEY_AD_TITLE = "key_ad_title";
    public static final String KEY_SORT_TITLE = "key_sort_title";
    public static final String KEY_SEARCH_TYPE = "key_search_type";
    /**
     * Plural counterpart of the single theme keys above; reader and writer must agree on the
     * array's element type.
     */
    public static final String KEY_THEME_ARRAY="key_theme_array";
    public static final String KEY_YOUJU_TYPE="key_youju_type";
    public static final String KEY_BI_TYPE="key_bi_type";
    public static final String KEY_WALLPAPER_BUNDLE = "key_wallpaper_bundle";
    public static final String KEY_IMG_URL = "key_img_url";
    public static final String KEY_ONE_PERMIT = "key_one_permit";
    public static final String KEY_PICTURE_ADDRESS = "key_picture_address";
    public static final String KEY_PICTURE_SUMMARY = "key_picture_summary";
    public static final String KEY_UI_STATE = "key_ui_state";
    /**
     * Bare position key, not tied to any theme or wallpaper field.
     */
    public static final String KEY_POSITION = "key_position";
    
    /**
     * Generic nested-bundle key, separate from KEY_WALLPAPER_BUNDLE.
     */
    public static final String KEY_BUNDLE = "key_bundle";
    public static final String KEY_IS_LOCAL = "key_is_local";
}
