/*
 * Lazily created singleton describing the online_theme_detail table, keyed by themeid, with title,
 * version, description, designer, file size, counts, download and preview URL parts, file path and
 * gnz version per theme. The columns array, the index constants and the CREATE statement all use
 * the same column order, and the sort order is themeid descending.
 */
package com.obtatec.change.business.theme.table;

public class OnlineThemeDetailTable extends ThemeTable {
    public static final String THEME_ID = "themeid";
    public static final String TITLE = "title";
    public static final String VERSION = "version";
    public static final String UPDATE_TIME = "updatetime";
    public static final String DISCRIPT = "discript";
    public static final String SINCE = "since";
    public static final String DESIGNER = "designer";
    public static final String FILESIZE = "filesize";
    public static final String SORT = "sort";
    public static final String DOWNLOAD_COUNT = "downloadcount";
    public static final String DOWNLOAD_URL = "downloadurl";
    public static final String HIT = "hit";
    public static final String FILEPATH = "filepath";
    public static final String THUMB_IMG_URL = "thumbimgurl";
    public static final String NEW_SPECIAL = "newspecial";
    public static final String PRE_URL_PREFIX = "preurlprefix";
    public static final String PRE_URL_FULL_TAG = "preurlfulltag";
    public static final String PRE_URL_SUFFIX_LINK = "preurlsuffixlink";
    public static final String GNZ_VERSION = "gnzversion";

    /**
     * Index i is the position in the columns array, from THEME_ID_INDEX 0 to GNZ_VERSION_INDEX 18,
     * nineteen columns in all; a new column has to be added to the array, the SQL and a new index
     * together.
     */
    public static final int THEME_ID_INDEX = 0;
    public static final int TITLE_INDEX = 1;
    public static final int VERSION_INDEX = 2;
    public static final int UPDATE_TIME_INDEX = 3;
    public static final int DISCRIPT_INDEX = 4;
    public static final int SINCE_INDEX = 5;
    public static final int DESIGNER_INDEX = 6;
    public static final int FILESIZE_INDEX = 7;
    public static final int SORT_INDEX = 8;
    public static final int DOWNLOAD_COUNT_INDEX = 9;
    public static final int DOWNLOAD_URL_INDEX = 10;
    public static final int HIT_INDEX = 11;
    public static final int FILEPATH_INDEX = 12;
    public static final int THUMB_IMG_URL_INDEX = 13;
    public static final int NEW_SPECIAL_INDEX = 14;
    public static final int PRE_URL_PREFIX_INDEX = 15;
    public static final int PRE_URL_FULL_TAG_INDEX = 16;
    public static final int PRE_URL_SUFFIX_LINK_INDEX = 17;
    public static final int GNZ_VERSION_INDEX = 18;

    private volatile static OnlineThemeDetailTable instance = null;

    private OnlineThemeDetailTable(String table) {
        super(table);

        String[] cols = {
                THEME_ID,
                TITLE,
                VERSION,
                UPDATE_TIME,
                DISCRIPT,
                SINCE,
                DESIGNER,
                FILESIZE,
                SORT,
                DOWNLOAD_COUNT,
                DOWNLOAD_URL,
                HIT,
                FILEPATH,
                THUMB_IMG_URL,
                NEW_SPECIAL,
                PRE_URL_PREFIX,
                PRE_URL_FULL_TAG,
                PRE_URL_SUFFIX_LINK,
                GNZ_VERSION
        };
        columns = cols;
        // themeid is TEXT, so DESC compares strings, not numbers: "9" sorts before "10".
        sortOrder = "themeid DESC";
    }

    /**
     * Double-checked locking; instance is volatile so other threads see a fully built object.
     */
    public static OnlineThemeDetailTable getInstance() {
        if(null == instance) {
            synchronized (OnlineThemeDetailTable.class) {
                if(null == instance) {
                    instance = new OnlineThemeDetailTable("online_theme_detail");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // themeid uses ON CONFLICT REPLACE, so saving a theme again deletes the old row and
        // inserts the new one, and columns left out of that insert become NULL rather than keeping
        // old values; sort is the only INTEGER column, while filesize and downloadcount are stored
        // as TEXT.
        return "CREATE TABLE "+tableName+" ("+THEME_ID+" TEXT PRIMARY KEY ON CONFLICT REPLACE, "
                +TITLE+" TEXT, "+VERSION +" TEXT, "+UPDATE_TIME+" TEXT, "+DISCRIPT+" TEXT, "
                +SINCE+" TEXT, "+DESIGNER+" TEXT, "+FILESIZE+" TEXT, "
                +SORT+" INTEGER, "+DOWNLOAD_COUNT+" TEXT, "+DOWNLOAD_URL+" TEXT, "+HIT+" TEXT, "
                +FILEPATH+" TEXT, "+THUMB_IMG_URL+" TEXT, "+NEW_SPECIAL+" TEXT, "
                +PRE_URL_PREFIX+" TEXT, "+PRE_URL_FULL_TAG+" TEXT, "+PRE_URL_SUFFIX_LINK+" TEXT, "
                +GNZ_VERSION+" TEXT);";
    }
}
