/*
 * Builds the create and drop SQL for the taxonomy table that WallpaperTaxonomyContract queries.
 */
package com.obtatec.change.business.wallpaper.database;

public class TaxonomyTable {
    public static String getCreateSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE").append(" TABLE ").append("taxonomy (");
        sb.append("_id INTEGER PRIMARY KEY, ");
        // ON CONFLICT REPLACE means inserting an existing gn_tax_id deletes the old row and
        // inserts the new one, so saves act as upserts. NOT NULL rejects rows that lack the ID.
        sb.append("gn_tax_id INTEGER NOT NULL UNIQUE ON CONFLICT REPLACE, ");
        sb.append("name TEXT, ");
        sb.append("thumburl TEXT);");
        return sb.toString();
    }

    public static String getDropSql() {
        StringBuilder sb = new StringBuilder();
        sb.append("DROP TABLE IF EXISTS taxonomy");
        return sb.toString();
    }
}
