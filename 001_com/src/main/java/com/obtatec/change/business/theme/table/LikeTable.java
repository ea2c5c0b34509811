/*
 * Lazily created singleton describing the theme_like_count table: per theme id, a like count, a
 * cache time and a liked flag stored as an integer.
 */
package com.obtatec.change.business.theme.table;

public class LikeTable extends ThemeTable {

    public static final String THEME_ID = "themeid";
    public static final String LIKE_COUNT = "likecount";
    public static final String CACHE_TIME = "cachetime";
    public static final String LIKED = "liked";
    /**
     * Indexes follow the columns array, so ID_INDEX 0 is themeid and LIKED_INDEX 3 is the liked
     * column.
     */
    public static final int ID_INDEX = 0;
    public static final int LIKE_COUNT_INDEX = 1;
    public static final int CACHE_TIME_INDEX = 2;
    public static final int LIKED_INDEX = 3;

    private volatile static LikeTable instance = null;

    private LikeTable(String table) {
        super(table);
        String[] cols = {
                THEME_ID,
                LIKE_COUNT,
                CACHE_TIME,
                LIKED
        };
        columns = cols;
    }

    public static LikeTable getInstance() {
        if(null == instance) {
            synchronized (LikeTable.class) {
                if(null == instance) {
                    instance = new LikeTable("theme_like_count");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // themeid is the primary key without a conflict clause, so inserting a theme id twice is
        // rejected rather than replaced.
        return "CREATE TABLE "+tableName+" ("+THEME_ID+" TEXT PRIMARY KEY, "+LIKE_COUNT
                +" INTEGER, "+CACHE_TIME+" TEXT, "+LIKED+" INTEGER);";
    }
}
