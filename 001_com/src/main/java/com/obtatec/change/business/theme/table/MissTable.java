/*
 * Lazily created singleton describing the miss_infos table, one integer miss value per unique id,
 * read in unique_id order.
 */
package com.obtatec.change.business.theme.table;

public class MissTable extends ThemeTable {

    public static final String UNIQUE_ID = "unique_id";
    public static final String MISS = "miss";
    public static final int ID_INDEX = 0;
    public static final int MISS_INDEX = 1;
    private volatile static MissTable instance = null;

    private MissTable(String table) {
        super(table);
        String[] cols = {
                UNIQUE_ID,
                MISS
        };
        columns = cols;
        sortOrder = "unique_id ASC";
    }

    public static MissTable getInstance() {
        if(null == instance) {
            synchronized (MissTable.class) {
                if(null == instance) {
                    instance = new MissTable("miss_infos");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // unique_id is an INTEGER PRIMARY KEY with ON CONFLICT REPLACE, so writing an existing id
        // overwrites its miss value instead of failing.
        return "CREATE TABLE "+tableName+" ("+UNIQUE_ID+" INTEGER PRIMARY KEY ON CONFLICT REPLACE,"
                +MISS+" INTEGER);";
    }
}
