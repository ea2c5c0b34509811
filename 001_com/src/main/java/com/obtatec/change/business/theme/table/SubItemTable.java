/*
 * Lazily created singleton describing the sub_item table: rows keyed by screen_id with a sub id,
 * title, description, image URL, last update time and category id, all stored as text and read in
 * screen_id order.
 */
package com.obtatec.change.business.theme.table;

public class SubItemTable extends ThemeTable {

    public static final String SCREEN_ID = "screen_id";
    public static final String SUB_ID = "subid";
    public static final String TITLE = "title";
    public static final String DISCRIPT = "discript";
    public static final String IMG_URL = "imgurl";
    public static final String LAST_UPDATE_TIME = "last_update_time";
    public static final String CATEGORY_ID = "category_id";
    /**
     * Each index is its column's position in the columns array, from screen_id 0 to category_id 6.
     */
    public static final int SCREEN_ID_INDEX = 0;
    public static final int SUB_ID_INDEX = 1;
    public static final int TITLE_INDEX = 2;
    public static final int DISCRIPT_INDEX = 3;
    public static final int IMG_URL_INDEX = 4;
    public static final int LAST_UPDATE_TIME_INDEX = 5;
    public static final int CATEGORY_ID_INDEX = 6;

    private volatile static SubItemTable instance = null;

    private SubItemTable(String table) {
        super(table);
        String[] cols = {
                SCREEN_ID,
                SUB_ID,
                TITLE,
                DISCRIPT,
                IMG_URL,
                LAST_UPDATE_TIME,
                CATEGORY_ID
        };
        columns = cols;
        // screen_id is TEXT, so ascending order is by string: "10" comes before "2".
        sortOrder = "screen_id ASC";
    }

    public static SubItemTable getInstance() {
        if(null == instance) {
            synchronized (SubItemTable.class) {
                if(null == instance) {
                    instance = new SubItemTable("sub_item");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // screen_id is the primary key without a conflict clause, so inserting an existing
        // screen_id is rejected.
        return "CREATE TABLE "+tableName+" ("+SCREEN_ID+" TEXT  PRIMARY KEY, "+SUB_ID+" TEXT, "
                +TITLE+" TEXT, "+DISCRIPT+" TEXT, "+IMG_URL+" TEXT, "+LAST_UPDATE_TIME
                +" TEXT, "+CATEGORY_ID+" TEXT);";
    }
}
