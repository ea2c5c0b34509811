/*
 * Lazily created singleton for a table named theme_id that holds, per theme id, three integer sort
 * values (new, super, hot) and a since text value.
 */
package com.obtatec.change.business.theme.table;

public class SortTable extends ThemeTable {

    public static final String THEME_ID = "themeid";
    public static final String NEW_SORT = "new_sort";
    public static final String SUPER_SORT = "super_sort";
    public static final String HOT_SORT = "hot_sort";
    public static final String SINCE = "since";
    /**
     * Indexes follow the columns array, not the declaration order here: themeid 0, new_sort 1,
     * super_sort 2, hot_sort 3, since 4.
     */
    public static final int ID_INDEX = 0;
    public static final int SINCE_INDEX = 4;
    public static final int NEW_SORT_INDEX = 1;
    public static final int SUPER_SORT_INDEX = 2;
    public static final int HOT_SORT_INDEX = 3;

    private volatile static SortTable instance = null;

    private SortTable(String table) {
        super(table);
        String[] cols = {
                THEME_ID,
                NEW_SORT,
                SUPER_SORT,
                HOT_SORT,
                SINCE
        };
        columns = cols;
    }

    public static SortTable getInstance() {
        if(null == instance) {
            synchronized (SortTable.class) {
                if(null == instance) {
                    instance = new SortTable("theme_id");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // themeid uses ON CONFLICT REPLACE, so a repeated theme id replaces the whole row and any
        // sort value not given in that insert becomes NULL.
        return "CREATE TABLE "+tableName+" ("+THEME_ID+" TEXT PRIMARY KEY ON CONFLICT REPLACE,"
                +NEW_SORT+" INTEGER ," + SUPER_SORT + " INTEGER ,"+ HOT_SORT
                +" INTEGER ,"+SINCE+" TEXT);";
    }
}
