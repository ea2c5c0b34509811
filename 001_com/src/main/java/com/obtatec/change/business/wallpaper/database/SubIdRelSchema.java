/*
 * Builds the SQLite create and drop statements for the sub_id_rel table from SubIdRelContract
 * names; sub_id and wp_id have no uniqueness constraint, so the same pair can be stored more than
 * once.
 */
package com.obtatec.change.business.wallpaper.database;

public class SubIdRelSchema {
    public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(SubIdRelContract.TABLE_NAME);
        sb.append(" (");
        sb.append(SubIdRelContract._ID).append(" INTEGER PRIMARY KEY,");
        sb.append(SubIdRelContract.SUB_ID).append(" INTEGER, ");
        sb.append(SubIdRelContract.WP_ID).append(" INTEGER, ");
        sb.append(SubIdRelContract.UPDATE_TIME).append(" LONG");
        sb.append(");");
        return sb.toString();
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + SubIdRelContract.TABLE_NAME;
    }
}
