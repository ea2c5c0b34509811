/*
 * Holds app-wide constants: key strings, intent action names, file-system paths and file names,
 * package names, and a few numeric codes and limits. Each one is a public static final literal, so
 * the compiler copies its value into every caller, and a changed value only takes effect once
 * those callers are rebuilt.
 */
package com.obtatec.change.business.constants;

public class AppConstants {
    public static final String DEFAULT_CHARSET = "UTF-8";
    public static final String GNZ_VERSION = "gnz_version";
    public static final String BUILD_IN_FILE = "build_in.gnz";
    public static final String DES_PATH = "des_path";
    public static final String CHANGE_OUTSYSTEM_ACTION = "com.obtatec.change.outsystem";
    public static final String V3_IDENTIFIER = "v3_identifier";
    public static final String V2_IDENTIFIER = "v2_identifier";
    public static final String V3_PATH_KEY = "v3_path";
    public static final String PATH_KEY = "path";
    /**
     * This path is relative: it has no leading slash, and its folders are separated by forward
     * slashes.
     */
    public static final String HOME_BG_PATH = "other/home/home_bg.png";
    /**
     * The static and live item types use the distinct codes 2 and 1, and they must stay distinct
     * so that any switch or comparison on them can tell them apart.
     */
    public static final int ITEM_TYPE_STATIC = 2;
    public static final int ITEM_TYPE_LIVE = 1;

    /**
     * These three key names share one prefix and differ only in their last word: point, name or
     * id.
     */
    public static final String LAST_POINT_KEY = "yj_set_theme_last_point";
    public static final String LAST_NAME_KEY = "yj_set_theme_last_name";
    public static final String LAST_ID_KEY = "yj_set_theme_last_id";

    public static final String WALLPAPER_OUTSYSTEM_ACTION = "com.obtatec.change.wallpaper.outsystem";
    public static final String THEME_OUTSYSTEM_ACTION = "gn.com.android.theme.outsystem";
    /**
     * These data paths are written without a leading slash, like the other path constants here.
     */
    public static final String OTA_UPDATE_PATH = "data/misc/gionee/theme/Temp/ota_update";// OTA升级时记录路径。
    public static final String V3_DATA_PROPERTIES_PATH = "data/misc/gionee/theme/v3/data.properties";
    /**
     * There is no leading slash on purpose: LocalWallpaperParser tests whether a file's absolute
     * path contains this text. Any file under /system/etc/gn_wallpaper therefore counts as a
     * system wallpaper, as does one under a deeper folder that ends in the same three names.
     */
    public static final String SYSTEM_WALLPAPER_DIR = "system/etc/gn_wallpaper";
    public static final String DEFAULT_URL = "http://com.obtatec.change/default";
    public static final String LOCKPAPER_PATH = "data/misc/gionee/lockpaper";
    public static final String DATA_IMAGE_NAME = "data.png";
    public static final String DESK_IMAGE_NAME = "desk.png";
    public static final String THEME_CHANGE_ACTION = "com.obtatec.intent.action.theme.change.outsystem";

    // 闹钟申请服务时间key
    public static final String UPGRADE_REQUEST_TIME = "upgrade_request_time";
    public static final String MISS_REQUEST_TIME = "miss_request_time";
    public static final String CONNECT_PERMIT = "connect_permit";
    /**
     * Like the other action strings, this one starts with a package-style prefix, which keeps it
     * apart from actions used by other apps.
     */
    public static final String ALARM_ACTION = "com.obtatec.change.action.alarm";

    /**
     * These are the key names for the BI fields: app version, type, type detail, product, action
     * and page.
     */
    public static final String BI_APP_VERSION = "bi_appversion";
    public static final String BI_TYPE = "bi_type";
    public static final String BI_TYPE_DETAIL = "bi_type_detail";
    public static final String BI_PRODUCT = "bi_product";
    public static final String BI_ACTION = "bi_action";
    public static final String BI_PAGE = "bi_page";

    public static final String NAVIL_PACKAGE = "com.obtatec.navil";
    public static final String AIR_LAUNCHER_PACKAGE = "com.renrilin.launcher";

    // 新独立账号
    public static final String ACCOUNT_STATE = "account_state";
    public static final String ACCOUNT_NAME = "account_name";
    /**
     * ACCOUNT_TYPE_NORMAL and LOGIN share the value 1, so a bare 1 cannot show which of them was
     * meant; the default account state is 0.
     */
    public static final int ACCOUNT_TYPE_NORMAL = 1;
    public static final int ACCOUNT_STATE_DEFAULT = 0;
    public static final String ACCOUNT_ID = "account_id";
    public static final int LOGIN = 1;

    /**
     * This single key is the package name, an underscore, the fully qualified ChangeGridActivity
     * class name and a .miss_infos suffix, so it belongs to that one activity.
     */
    public static final String MISS_INFOS_KEY = "com.obtatec.change_com.obtatec.change.activity.ChangeGridActivity.miss_infos";

    public static final int MAX_ITEM_COUNT = 100;

}
