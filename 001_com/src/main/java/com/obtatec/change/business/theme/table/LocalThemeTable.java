/*
 * Lazily created singleton describing the local_theme_info table: per row an identifier, author,
 * path, zh_name and en_name, screen density, size, update time, lock style, is_system and
 * is_current flags, gnz_version and wallpaper width. Its columns array, index constants and CREATE
 * statement list the columns in the same order, and rows are read in _id order.
 */
package com.obtatec.change.business.theme.table;

public class LocalThemeTable extends ThemeTable {

    public static final String WALLPAPER_WIDTH = "wallpaper_width";
    public static final String GNZ_VERSION = "gnz_version";
    public static final String IDENTIFIER = "identifier";
    public static final String AUTHOR = "author";
    public static final String ZH_NAME = "zh_name";
    public static final String EN_NAME = "en_name";
    public static final String PATH = "path";
    public static final String SIZE = "size";
    public static final String UPDATE_TIME = "update_time";
    public static final String SCREEN_DENSITY = "screen_density";
    public static final String LOCK_STYLE = "lock_style";
    public static final String IS_SYSTEM = "is_system";
    public static final String IS_CURRENT = "is_current";
    /**
     * Each index is the position of its column in the columns array built in the constructor; keep
     * both in step when adding a column, so one appended after wallpaper_width would be index 14.
     */
    public static final int IDENTIFIER_INDEX = 1;
    public static final int AUTHOR_INDEX = 2;
    public static final int PATH_INDEX = 3;
    public static final int ZH_NAME_INDEX = 4;
    public static final int EN_NAME_INDEX = 5;
    public static final int SCREEN_DENSITY_INDEX = 6;
    public static final int SIZE_INDEX = 7;
    public static final int UPDATE_TIME_INDEX = 8;
    public static final int LOCK_STYLE_INDEX = 9;
    public static final int IS_SYSTEM_INDEX = 10;
    public static final int IS_CURRENT_INDEX = 11;
    public static final int GNZ_VERSION_INDEX = 12;
    public static final int WALLPAPER_WIDTH_INDEX = 13;
    public static final int ID_INDEX = 0;

    private volatile static LocalThemeTable instance = null;

    private LocalThemeTable(String tableName) {
        super(tableName);
        String[] cols = {
                _ID,
                IDENTIFIER,
                AUTHOR,
                PATH,
                ZH_NAME,
                EN_NAME,
                SCREEN_DENSITY,
                SIZE,
                UPDATE_TIME,
                LOCK_STYLE,
                IS_SYSTEM,
                IS_CURRENT,
                GNZ_VERSION,
                WALLPAPER_WIDTH
        };
        columns = cols;
        sortOrder = "_id ASC";
    }

    public static LocalThemeTable getInstance() {
        if (instance == null) {
            synchronized (LocalThemeTable.class) {
                if (instance == null) {
                    instance = new LocalThemeTable("local_theme_info");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // size is declared LONG, which SQLite gives numeric affinity; is_system defaults to 0 when
        // an insert omits it, while is_current has no default and stays NULL.
        return "CREATE TABLE " + tableName + "("+_ID+" INTEGER PRIMARY KEY,"
                +IDENTIFIER+" TEXT, "+AUTHOR +" TEXT, "+PATH+" TEXT, "+ZH_NAME+" TEXT,"
                +" " + EN_NAME + " TEXT, "+SCREEN_DENSITY+" TEXT, "+SIZE+" LONG, "
                +UPDATE_TIME+" TEXT, "+LOCK_STYLE+" TEXT, "+IS_SYSTEM+" INTEGER DEFAULT 0, "
                +IS_CURRENT+" INTEGER, "+GNZ_VERSION+" TEXT, "+WALLPAPER_WIDTH+" TEXT);";
    }
}
