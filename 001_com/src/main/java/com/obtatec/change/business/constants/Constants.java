/*
 * Collects shared string and integer constants: intent actions, content provider authorities,
 * device file paths, preference and analytics keys, and the property keys under which the applied
 * theme's path and identifier are recorded.
 */
package com.obtatec.change.business.constants;

public class Constants {
	/**
	 * Intent action strings must match exactly between sender and receiver, so changing one breaks
	 * pairing with any component still using the old value.
	 */
	public static final String APPLY_THEME_ACTION="com.obtatec.intent.action.theme.change.outsystem";
	public static final String ALARM_MISS_INFO_ACTION="com.obtatec.change.action.alarm";
	public static final String NAVIL_LAUNCHER_NAME="com.obtatec.navil";
	/**
	 * Device paths here have no leading slash, and java.io.File resolves such paths against the
	 * process working directory.
	 */
	public static final String LOCK_PATH = "data/misc/gionee/lockpaper";
	public static final String DESK_NAME = "desk.png";
	public static final String LOCK_NAME = "data.png";
	/**
	 * Launcher kinds are small distinct integers compared for equality, so values must stay unique
	 * within this group.
	 */
	public static final int NAVIL_LAUNCHER=1;
	public static final int CAREFREE_LAUNCHER=2;
	public static final int LOGIN = 1;
	public static final int LOGOUT = 0;
	public static final int SET_NAME_SUCCESS = 1;
	public static final String ACCOUNT_STATE="account_state";
	public static final String CONNECT_PERMIT="connect_permit";
	public static final String ACCOUNT_ID="account_id";
	public static final String ACCOUNT_name="account_name";
	/**
	 * Content provider authorities: WALLPAPER_AUTHORITY is the one wallpaper batch inserts are
	 * applied to, so it must match the provider serving the wallpaper table URIs.
	 */
	public static final String EXTERNAL_AUTHORITY = "gn.com.android.theme.outsystem";
	public static final String WALLPAPER_AUTHORITY = "com.obtatec.change.wallpaper.outsystem";
	public static final String CLOCLK_AUTHORITY = "com.obtatec.change.clock.outsystem";
	public static final String THEME_AUTHORITY = "com.obtatec.change.outsystem";
	public static final String GNZ_VERSION = "gnz_version";
	public static final String BUILD_IN_GNZ = "build_in.gnz";
	public static final String SYSTEM_WP_DIR = "system/etc/gn_wallpaper";
	public static final String DEFAULT_CHARSET = "UTF-8";
	public static final String KEY_MISS_REQUEST_TIME="miss_request_time";
	public static final String UPGRADE_REQUEST_TIME="upgrade_request_time";
	public static final String OTA_UPDATE_FILE = "data/misc/gionee/theme/Temp/ota_update";
	public static final int BITMAP_QUALITY = 100;
	/**
	 * Controller ids run 1 to 5, with theme and clock controllers sharing one numbering, so a new
	 * entry needs an unused value.
	 */
	public static final int KEY_THEME_NEW_CONTROLLER = 1;
	public static final int KEY_THEME_SUPER_CONTROLLER = 2;
	public static final int KEY_THEME_HOT_CONTROLLER = 3;
	public static final int KEY_THEME_CATEGORY_CONTROLLER = 4;
	public static final int KEY_CLOCK_SUPER_CONTROLLER = 5;
	public static final String AMISYSTEM_PACKAGE_NAME = "com.renrilin.launcher";

	public static final String V3_RECORD_FILE_PATH = "data/misc/gionee/theme/v3/data.properties";
	public static final String MISS_SETTING_KEY="com.obtatec.change_com.obtatec.change.activity.ChangeGridActivity.miss_infos";

	public static final String DEFAULT_IMAGE_URL="http://com.obtatec.change/default";
	public static final String PAGE_SUB_THEME_TAG="theme";
	public static final String PAGE_SUB_WP_TAG="wp";

	//主题(静态),动态壁纸
	public static final String TAG_BI_PAGE="bi_page";
	//用户行为
	public static final String TAG_BI_ACTION="bi_action";
	//用户行为类型，详细
	public static final String TAG_BI_TYPE="bi_type";
	//主题的ID，动态壁纸的名字
	public static final String TAG_BI_TYPE_DETAIL="bi_type_detail";
	//产品名称
	public static final String TAG_BI_PRODUCT="bi_product";
	//版本号
	public static final String TAG_BI_APPVERSION="bi_appversion";
	
	public static final String YJ_SET_THEME_LAST_ID= "yj_set_theme_last_id";
	public static final String YJ_SET_THEME_LAST_NAME= "yj_set_theme_last_name";
	public static final String YJ_SET_THEME_LAST_POINT= "yj_set_theme_last_point";
	/**
	 * ThemeVersionConfig reads these keys: path and v2_identifier serve V2 and unrecognised
	 * versions, while v3_path and v3_identifier serve V3.
	 */
	public static final String KEY_PATH="path";
	public static final String KEY_DES_PATH="des_path";
	public static final String KEY_V3_PATH="v3_path";
	public static final String KEY_V2_IDENTIFIER="v2_identifier";
	public static final String KEY_V3_IDENTIFIER = "v3_identifier";
	public static final String GNZ_HOME_BG="other/home/home_bg.png";
}
