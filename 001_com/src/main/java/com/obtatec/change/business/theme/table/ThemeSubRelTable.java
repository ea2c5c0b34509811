/*
 * Lazily created singleton describing theme_sub_rel, a link table with an integer _id plus one
 * theme id and one sub id per row.
 */
package com.obtatec.change.business.theme.table;

public class ThemeSubRelTable extends ThemeTable {
    public static final String THEME_ID = "themeid";
    public static final String SUB_ID = "subid";
    /**
     * Indexes follow the columns array (_id, subid, themeid), which differs from the CREATE order
     * where themeid comes before subid.
     */
    public static final int ID_INDEX = 0;
    public static final int SUB_ID_INDEX = 1;
    public static final int THEME_ID_INDEX = 2;

    private volatile static ThemeSubRelTable instance = null;

    private ThemeSubRelTable(String table) {
        super(table);
        String[] cols = {
                _ID,
                SUB_ID,
                THEME_ID
        };
        columns = cols;
    }

    public static ThemeSubRelTable getInstance() {
        if(null == instance) {
            synchronized (ThemeSubRelTable.class) {
                if(null == instance) {
                    instance = new ThemeSubRelTable("theme_sub_rel");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // TEXT KEY is a type name with text affinity to SQLite, not an index.
        return "CREATE TABLE "+tableName+" ("+_ID+" INTEGER PRIMARY KEY,"+
                THEME_ID + " TEXT KEY," + SUB_ID+ " TEXT);";
    }

}
