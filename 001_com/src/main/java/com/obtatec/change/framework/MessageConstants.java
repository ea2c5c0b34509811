/*
 * Holds tag strings and int message codes that tell which result or event a notification carries.
 * Most codes are built as (group << 16) + offset, so the upper 16 bits pick a group and the lower
 * bits an index within it; for example (2 << 16) + 3 = 131075. The groups in use are 1, 2, 3, 4,
 * 5, 6, 7 and 0x20, and constants of one group are spread across the file. Every int value here is
 * distinct, so each one can serve as its own switch case label.
 */
package com.obtatec.change.framework;

public class MessageConstants {
	/**
	 * These tags are String values, unlike the int codes below, so they are compared as strings
	 * rather than switched on as ints.
	 */
	public static final String NEWTHEME_TAG = "1";
	public static final String SPECIALTHEME_TAG = "0";
	/**
	 * Has group 0 and value 1, so it sits below every grouped code and equals none of them.
	 */
	public static final int MESSAGE_REQUEST_PAGE_ERROR = 1;

	/**
	 * Group 1 starts at 65536 with offset 0, and MESSAGE_REQUEST_PAGE_MORE is 65537.
	 */
	public static final int MESSAGE_REQUEST_PAGE_LAST = 1 << 16;
	public static final int MESSAGE_REQUEST_PAGE_MORE = (1 << 16) + 1;

	// ===========================theme message
	public static final int MESSAGE_THEME_MAIN = (1 << 16) + 2;
	public static final int MESSAGE_THEME_AD_DETAIL = (1 << 16) + 3;
	public static final int MESSAGE_THEME_LOCAL = (1 << 16) + 4;
	public static final int MESSAGE_THEME_SORT = (1 << 16) + 5;
	/**
	 * Group 1 offsets are not declared in order here: CATEGORY is +9, HOT +8, SUPER +7 and NEW +6.
	 * A new group 1 code must be checked against every group 1 offset in the file, up to +24.
	 */
	public static final int MESSAGE_THEME_CATEGORY = (1 << 16) + 9;
	public static final int MESSAGE_THEME_HOT = (1 << 16) + 8;
	public static final int MESSAGE_THEME_SUPER = (1 << 16) + 7;
	public static final int MESSAGE_THEME_NEW = (1 << 16) + 6;

	public static final int MESSAGE_CATEGORY_DETAIL = (1 << 16) + 22;

	// ===========================wp message
	public static final int MESSAGE_WALLPAPER_MAIN = (2 << 16) + 1;
	/**
	 * Group 2 starts at 131072, so MESSAGE_WALLPAPER_AD_DETAIL is 131074.
	 */
	public static final int MESSAGE_WALLPAPER_AD_DETAIL = (2 << 16) + 2;
	public static final int MESSAGE_WALLPAPER_LOCAL = (2 << 16) + 3;

	// select get data from network or cache
	public static final int MSG_WALLPAPER_CACHE_DATA_CHANGE = (2 << 16) + 5;

	/**
	 * Offset 4 of group 2 is declared after offset 5. Group 2 also uses 7, 8 and 9 further down,
	 * and 6 is unused.
	 */
	public static final int MESSAGE_LIVEWP_LOCAL = (2 << 16) + 4;
	// for theme download used
	public static final int MSG_THEME_LOAD_COMPLETE = (1 << 16) + 11;
	/**
	 * Group 1 continues here with offsets 11 to 21, and 24 follows. Offsets 10 and 23 are unused
	 * in group 1.
	 */
	public static final int MSG_THEME_DATA_CHANGE = (1 << 16) + 12;
	public static final int MSG_THEME_INDEX_DATA = (1 << 16) + 13;
	public static final int MSG_THEME_DETAIL_DATA = (1 << 16) + 14;
	public static final int MSG_THEME_AD_DETAIL_DATA = (1 << 16) + 15;
	public static final int MSG_THEME_INDEX_SERVER_ERROR = (1 << 16) + 16;
	public static final int MSG_THEME_COUNT_INFO = (1 << 16) + 17;
	public static final int MSG_NET_ERROR = (1 << 16) + 18;
	public static final int MSG_CONTROLLER_ID = (1 << 16) + 20;
	public static final int MSG_CONTROLLER_DETAIL = (1 << 16) + 19;
	public static final int MSG_CONTROLLER_ERROR = (1 << 16) + 21;
	public static final int MESSAGE_LOADING_PAGE = (1 << 16) + 24;

	/**
	 * Group 3 starts at 196608 and holds the download-progress codes, offsets 3 to 6.
	 */
	public static final int MSG_THEME_DOWNLOAD_PROGRESS = (3 << 16) + 4;
	public static final int MSG_WP_DOWNLOAD_PROGRESS = (3 << 16) + 3;
	public static final int MSG_LIVEWP_DOWNLOAD_PROGRESS = (3 << 16) + 5;
	public static final int MSG_CLOCK_DOWNLOAD_PROGRESS = (3 << 16) + 6;

	public static final int MSG_WALLPAPER_HIT_COUNT_COMPLETED = (2 << 16) + 7;

	public static final int MSG_WALLPAPER_TAX_OPTION_COMPLETED = (2 << 16) + 8;
	public static final int MSG_WALLPAPER_TAX_CONTENT_COMPLETED = (2 << 16) + 9;

	// for hot wallpaper rank
	public static final int MSG_WALLPAPER_HOT_RANK_COMPLETED = (0x20 << 16) + 16;
	/**
	 * 0x20 is 32, so this group begins at 2097152 and MSG_WALLPAPER_HOT_RANK_COMPLETED is 2097168.
	 */
	public static final int MSG_WALLPAPER_LIVE_COMPLETED = (0x20 << 16) + 17;
	public static final int MSG_WALLPAPER_LIVE_GET_LIKES = (0x20 << 16) + 18;

	public static final int MSG_LIVE_WALLPAPER_ENGINE_INFO = (0x20 << 16) + 19;

	/**
	 * Group 5 starts at 327680 and uses offsets 1 to 4.
	 */
	public static final int MSG_UPGRADE_NEWEST_VERSION = (0x05 << 16) + 1;
	public static final int MSG_UPGRADE_HAS_NEW_VERSION = (0x05 << 16) + 2;
	public static final int MSG_UPGRADE_DOWNLOAD_COMPLETE = (0x05 << 16) + 3;
	public static final int MSG_UPGRADE_ERROR = (0x05 << 16) + 4;

	// clock message
	public static final int MSG_CLOCK_COMPLETED = (0x07 << 16) + 0;
	/**
	 * MSG_CLOCK_COMPLETED uses offset 0, so it equals 458752. Offset 2 of group 7 is unused.
	 */
	public static final int MSG_CLOCK_LOCAL = (0x07 << 16) + 1;
	public static final int MSG_CLOCK_INTERACT_INFO = (0x07 << 16) + 3;
	public static final int MSG_CLOCK_PREVIEW_DOWNLOAD_SUCCESSFUL = (0x07 << 16)
			+ 4;

	public static final int MSG_GET_NICKNAME = (0x06 << 16) + 1;
	public static final int MSG_SET_NICKNAME = (0x06 << 16) + 2;

	/**
	 * Group 4 starts at 262144 and holds the search codes, offsets 1 to 6.
	 */
	public static final int MSG_THEME_SEARCH_TAG_INFO = (0x04 << 16) + 1;
	public static final int MSG_WALLPAPER_SEARCH_TAG_INFO = (0x04 << 16) + 2;
	public static final int MSG_THEME_SEARCH_RESULT_INFO = (0x04 << 16) + 3;

	public static final int MSG_WALLPAPER_SEARCH_RESULT_INFO = (0x04 << 16) + 4;

	public static final int MSG_THEME_SEARCH_TIP = (0x04 << 16) + 5;

	public static final int MSG_WALLPAPER_SEARCH_TIP = (0x04 << 16) + 6;

}
