/*
 * Builds the SQLite create and drop statements for the sub_item table, taking column names and
 * order from SubItemContract so they match its query column indexes.
 */
package com.obtatec.change.business.wallpaper.database;

public class SubItemSchema {
    public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(SubItemContract.TABLE_NAME);
        sb.append(" (");
        sb.append(SubItemContract._ID).append(" INTEGER PRIMARY KEY, ");
        // A second insert with an existing sub_id replaces the stored row instead of failing,
        // which keeps one row per sub_id.
        sb.append(SubItemContract.SUB_ID).append(" INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, ");
        sb.append(SubItemContract.SUB_NAME).append(" TEXT, ");
        sb.append(SubItemContract.SUB_THMNL_URL).append(" TEXT, ");
        sb.append(SubItemContract.DESC_COLUMN).append(" TEXT, ");
        sb.append(SubItemContract.UPDATE_TIME).append(" LONG, ");
        sb.append(SubItemContract.VERSION_ID).append(" INTEGER, ");
        sb.append(SubItemContract.CAT_ID).append(" INTEGER, ");
        sb.append(SubItemContract.TYPE).append(" INTEGER, ");
        sb.append(SubItemContract.IS_VALID).append(" INTEGER");
        sb.append(");");
        return sb.toString();
    }

    /**
     * IF EXISTS lets the drop run on a database where the table was never created.
     */
    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + SubItemContract.TABLE_NAME;
    }
}
