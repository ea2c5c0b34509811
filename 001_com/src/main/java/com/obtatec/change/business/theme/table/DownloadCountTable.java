/*
 * Lazily created singleton describing the theme_down_count table, which stores a download count
 * and a cache time per theme id.
 */
package com.obtatec.change.business.theme.table;

public class DownloadCountTable extends ThemeTable {

    public static final String THEME_ID = "themeid";
    public static final String DOWN_COUNT = "downcount";
    public static final String CACHE_TIME = "cachetime";
    /**
     * ID_INDEX 0 is the themeid column, following the order of the columns array, which has no _id
     * entry.
     */
    public static final int ID_INDEX = 0;
    public static final int DOWN_COUNT_INDEX = 1;
    public static final int CACHE_TIME_INDEX = 2;
    private volatile static DownloadCountTable instance = null;

    private DownloadCountTable(String table) {
        super(table);
        String[] cols = {
                THEME_ID,
                DOWN_COUNT,
                CACHE_TIME
        };
        columns = cols;
    }

    public static DownloadCountTable getInstance() {
        if(null == instance) {
            synchronized (DownloadCountTable.class) {
                if(null == instance) {
                    instance = new DownloadCountTable("theme_down_count");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // themeid is the primary key with no conflict clause, so one row per theme and a plain
        // duplicate insert is rejected.
        return "CREATE TABLE "+tableName+" ("+THEME_ID+" TEXT PRIMARY KEY, "
                +DOWN_COUNT+" INTEGER, "+CACHE_TIME +" TEXT);";
    }

}
