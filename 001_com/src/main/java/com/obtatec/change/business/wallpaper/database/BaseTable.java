/*
 * Base for table descriptors. The constructor derives the content URI by appending the table name
 * to the provider authority. Subclasses fill projectionColumns, may replace sortOrder and supply
 * their CREATE statement.
 */
package com.obtatec.change.business.wallpaper.database;

import android.net.Uri;
import android.provider.BaseColumns;

public abstract class BaseTable implements BaseColumns {

    public Uri contentUri;
    public String tableName;
    public String[] projectionColumns;
    /**
     * This default applies unless a subclass constructor replaces it.
     */
    public String sortOrder = _ID + " ASC";

    public BaseTable(String name) {
        tableName = name;
        contentUri = Uri.parse("content://com.obtatec.change.wallpaper.outsystem/" + tableName);
    }

    public abstract String getCreateSql();

    public String getDropSql() {
        return "DROP TABLE IF EXISTS " + tableName;
    }
}
