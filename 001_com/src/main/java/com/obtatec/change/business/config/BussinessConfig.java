/*
 * Shared keys, file names, call modes and integer status codes that other classes use to read
 * theme and clock entries.
 */
package com.obtatec.change.business.config;

public class BussinessConfig{

    /**
     * Key names, looked up by string; a change here must match the data that holds them.
     */
    public static final String FILE_DIR_NAME = "FileDirName";
    public static final String ClASS_NAME = "ClassName";
    public static final String EN_NAME = "EnglishName";
    public static final String CH_NAME = "ChineseName";
    public static final String DEX_NAME = "DexJarName";
    public static final String DESCRIPTION = "Description";
    public static final String CALL_MODE = "CallMode";
    public static final String CALL_MODE_NORMAL = "normal";
    public static final String CALL_MODE_PRE = "preview";
    public static final String CLOCK_THUMBNAIL_BIG = "icon_big.png";
    public static final String CLOCK_THUMBNAIL_SMALL = "icon_small.png";
    public static final String CONFIG_FILE = "config.gntxt";
    public static final String RES_PATH = "res_path";
    public static final String CLOCK_IMAGE_DETAIL = "text.png";
    public static final int RES_LIVE_WP_FROM_SELRORIX = 1;

    public static final String ENGINE_NAME = "Engine";

    /**
     * Pair of states for whether an item is in use: 0 means not current, 1 means current.
     */
    public static final int CURRENT_NORMAL = 0;
    public static final int CURRENT_USE = 1;

    /**
     * Pair of states for whether an item has been praised: 0 means not yet, 1 means done.
     */
    public static final int PRAISED_NOT_YET = 0;
    public static final int PRAISED_YET = 1;

    public static final String DEFAULT_CLOCK_EN_NAME = "Jane love";
    /**
     * Written as Unicode escapes, which javac resolves before compiling, so the source stays
     * ASCII-only.
     */
    public static final String DEFAULT_CLOCK_ZH_NAME = "\u7b80\u7231";
    public static final String DEFAULT_CLOCK_PATH = "Asset://default";
    public static final String DEFAULT_CLOCK_ID = "000";
}
