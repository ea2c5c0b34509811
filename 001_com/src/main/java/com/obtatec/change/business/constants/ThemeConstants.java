/*
 * Groups the numeric codes, version labels and key names used for themes. Several constants share
 * a value: STATE_IDLE, STATE_INACTIVE, SORT_DEFAULT and THEME_TYPE_NONE are all 0, and INVALID_ID
 * and UNSET_VALUE are both -1. A stored number alone therefore cannot show which of these
 * constants it came from.
 */
package com.obtatec.change.business.constants;

public class ThemeConstants {

    public final static int SORT_DEFAULT = 0;
    public final static int INVALID_ID = -1;
    public final static int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    public static final int STATE_INACTIVE = 0;

    public final static int THEME_TYPE_NONE = 0;
    public final static int THEME_TYPE_LOCAL = 1;
    /**
     * The page bounds are 1 and 9; CODE_ONE and CODE_NINE hold the same two numbers as strings.
     */
    public static final int PAGE_LAST = 9;
    public static final int PAGE_FIRST = 1;
    public final static int UNSET_VALUE = -1;
    public final static int TYPE_ONE = 1;
    public final static int TYPE_TWO = 2;
    public final static int TYPE_THREE = 3;
    public final static int TYPE_FOUR = 4;

    public final static String CODE_ONE = "1";
    public final static String CODE_NINE = "9";
    public final static String ONCE = "once";
    public final static String TWICE = "twice";

    public static final String VERSION_V3 = "V3";
    public static final String VERSION_V2 = "V2";
    public static final String VERSION_V1 = "V1";

    /**
     * THEME_PREFS_NAME is a preferences file name; the keys below it include the stored cache
     * times.
     */
    public static final String THEME_PREFS_NAME = "theme_spf";
    public static final String CURRENT_THEME_ID_KEY = "current_theme_id";
    public static final String CURRENT_THEME_PATH = "current_path";
    public static final String THEME_DETAIL_TIME_KEY = "key_cache_theme_detail_time";
    public static final String THEME_ID_TIME_KEY = "key_cache_theme_id_time";
    public static final String CATEGORY_ID_TIME_KEY = "key_cache_category_id_time";
    public static final String SWITCH_NOTICE_PERMIT_KEY = "key_switch_notice_permit";

    public static final String SUB_TIME_KEY = "key_cache_sub_time";

    /**
     * This is one million in decimal, not 1024 * 1024.
     */
    public static final int MAX_CACHE_SIZE = 1 * 1000 * 1000;
}
