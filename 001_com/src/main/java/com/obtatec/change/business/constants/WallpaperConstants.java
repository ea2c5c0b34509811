/*
 * Holds the process names, cache and option codes, a retry limit and the time keys for wallpaper
 * cache entries.
 */
package com.obtatec.change.business.constants;

public class WallpaperConstants {

    /**
     * Both names use Android's package:suffix form for a separate process of the same app.
     */
    public static final String WALLPAPER_PROCESS_NAME = "com.obtatec.change:wallpaper";
    public static final String MAIN_PROCESS_NAME = "com.obtatec.change:main";

    public final static int CACHE_NONE = 0;
    public final static int CACHE_ID = 1;
    public static final int MAX_RETRY_COUNT = 5;
    public static final int OPTION_ENABLED = 1;
    public static final int OPTION_DISABLED = 0;
    public static final int OPTION_SELECTED = 1;

    public static final String WP_OPTION_TIME_KEY = "wp_key_cache_option_time";
    public static final String WP_ID_TIME_KEY = "wp_key_cache_id_time";
    public static final String LIVE_WP_DETAIL_TIME_KEY = "key_cache_live_wp_detail_time";
    /**
     * LiveWallpaperController reads this key to decide whether its cached id list is more than
     * thirty minutes old.
     */
    public static final String WP_LIVE_ID_TIME_KEY = "wp_key_live_id_time";

}
