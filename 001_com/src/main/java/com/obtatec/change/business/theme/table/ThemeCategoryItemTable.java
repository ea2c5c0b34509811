/*
 * Lazily created singleton describing the theme_category_item table: a class id primary key with a
 * class name and icon URL, all text.
 */
package com.obtatec.change.business.theme.table;

public class ThemeCategoryItemTable extends ThemeTable {
    public static final String CLASS_ID = "class_id";
    public static final String CLASS_NAME = "class_name";
    public static final String CLASS_ICON_URL = "class_icon_url";
    /**
     * Positions in the columns array: class_id 0, class_name 1, class_icon_url 2.
     */
    public static final int CLASS_ID_INDEX = 0;
    public static final int CLASS_NAME_INDEX = 1;
    public static final int CLASS_ICON_URL_INDEX = 2;

    private volatile static ThemeCategoryItemTable instance = null;

    private ThemeCategoryItemTable(String table) {
        super(table);
        String[] cols = {
                CLASS_ID,
                CLASS_NAME,
                CLASS_ICON_URL
        };
        columns = cols;
        // Null replaces the inherited _id ASC, a column this table does not have.
        sortOrder = null;
    }

    public static ThemeCategoryItemTable getInstance() {
        if(null == instance) {
            synchronized (ThemeCategoryItemTable.class) {
                if(null == instance) {
                    instance = new ThemeCategoryItemTable("theme_category_item");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // class_id is the primary key with no conflict clause, so a duplicate class id is rejected
        // on insert.
        return "CREATE TABLE "+tableName+" ("+CLASS_ID+" TEXT PRIMARY KEY,"+CLASS_NAME+" TEXT, "
                +CLASS_ICON_URL+" TEXT);";
    }
}
