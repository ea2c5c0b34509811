/*
 * Lazily created singleton describing the sub_advertise table, one row per sub_id holding ad_conn
 * and ad_url text.
 */
package com.obtatec.change.business.theme.table;

public class SubAdvertiseTable extends ThemeTable {
    public static final String SUB_ID = "sub_id";
    public static final String AD_CONN = "ad_conn";
    public static final String AD_URL = "ad_url";

    /**
     * Positions in the columns array: sub_id 0, ad_conn 1, ad_url 2.
     */
    public static final int SUB_ID_INDEX = 0;
    public static final int AD_CONN_INDEX = 1;
    public static final int AD_URL_INDEX = 2;

    private volatile static SubAdvertiseTable instance = null;

    private SubAdvertiseTable(String table) {
        super(table);
        String[] cols = {
                SUB_ID,
                AD_CONN,
                AD_URL
        };
        columns = cols;
    }

    public static SubAdvertiseTable getInstance() {
        if(null == instance) {
            synchronized (SubAdvertiseTable.class) {
                if(null == instance) {
                    instance = new SubAdvertiseTable("sub_advertise");
                }
            }
        }
        return instance;
    }

    @Override
    public String createTableSql() {
        // sub_id is the primary key with no conflict clause, so a second insert for the same
        // sub_id is rejected; TEXT KEY is read by SQLite as a type name with text affinity.
        return "CREATE TABLE "+tableName+" ("+SUB_ID+" TEXT PRIMARY KEY,"+AD_CONN+" TEXT KEY,"
                +AD_URL+" TEXT KEY);";
    }
}
