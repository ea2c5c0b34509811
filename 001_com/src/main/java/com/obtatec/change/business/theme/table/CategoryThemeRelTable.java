/*
 * Lazily created singleton describing the category_theme_rel table, which links theme ids to
 * category ids, with its column list and CREATE statement.
 */
package com.obtatec.change.business.theme.table;

public class CategoryThemeRelTable extends ThemeTable {

    public static final String THEME_ID = "theme_id";
    public static final String CATEGORY_ID = "category_id";

    /**
     * Positions in the columns array set in the constructor: _id 0, theme_id 1, category_id 2.
     */
    public static final int COLUMN_ID_INDEX = 0;
    public static final int COLUMN_THEME_ID_INDEX = 1;
    public static final int COLUMN_CATEGORY_ID_INDEX = 2;

    private volatile static CategoryThemeRelTable instance = null;

    private CategoryThemeRelTable(String table) {
        super(table);
        String[] colums = {
                _ID,
                THEME_ID,
                CATEGORY_ID
        };
        columns = colums;
    }

    public static CategoryThemeRelTable getInstance() {
        if (instance == null) {
            // Double-checked locking; instance is volatile so other threads see a fully built
            // object.
            synchronized (CategoryThemeRelTable.class) {
                if (instance == null) {
                    instance = new CategoryThemeRelTable("category_theme_rel");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        return "CREATE TABLE "+tableName+" ("+_ID+" INTEGER PRIMARY KEY,"+THEME_ID
                +" TEXT,"+CATEGORY_ID+" TEXT);";
    }

}
