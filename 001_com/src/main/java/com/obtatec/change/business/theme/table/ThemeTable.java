/*
 * Base for table descriptors: the constructor derives a content URI from the table name and sets
 * an _id ASC default sort order, while subclasses set columns and supply the CREATE statement.
 */
package com.obtatec.change.business.theme.table;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class ThemeTable implements BaseColumns {

    public Uri contentUri;
    public String[] columns;
    public String sortOrder;
    public String tableName;

    public ThemeTable(String table) {
        sortOrder = "_id ASC";
        tableName = table;
        contentUri = Uri.parse("content://com.obtatec.change.outsystem/" + tableName);
    }

    public abstract String createTableSql();

    public String dropTableSql() {
        return "DROP TABLE IF EXISTS " + tableName;
    }

}
