/*
 * Builds the SQLite create and drop statements for the tax_id_rel table, which pairs gn_tax_id
 * with gn_wp_id in plain INTEGER columns with no uniqueness constraint.
 */
package com.obtatec.change.business.wallpaper.database;

public class TaxIdRelSchema {
    public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ");
        sb.append(TaxIdRelContract.TABLE_NAME);
        sb.append(" (");
        sb.append(TaxIdRelContract._ID).append(" INTEGER PRIMARY KEY,");
        sb.append(TaxIdRelContract.GN_TAX_ID).append(" INTEGER, ");
        sb.append(TaxIdRelContract.GN_WP_ID).append(" INTEGER");
        sb.append(");");
        return sb.toString();
    }

    public static String getDropSql() {
        return "DROP TABLE IF EXISTS " + TaxIdRelContract.TABLE_NAME;
    }
}
