/*
 * Makes a ThemeTable usable wherever a BaseThemeTable is expected. The constructor copies its
 * name, columns and sort order into the base fields once, and getCreateSQL asks the wrapped table
 * on every call.
 */
package com.obtatec.change.business.base;

import com.obtatec.change.business.theme.table.ThemeTable;

/**
 * A theme table of the ThemeTable family seen as a BaseThemeTable: same name, columns, sort order
 * and SQL, so delegators of both families reach one SQLite table.
 */
public class ThemeTableAdapter extends BaseThemeTable {
    private final ThemeTable mThemeTable;

    public ThemeTableAdapter(ThemeTable table) {
        super(table.tableName);
        mThemeTable = table;
        mQueryColumns = table.columns;
        mDefaultSortOrder = table.sortOrder;
    }

    @Override
    public String getCreateSQL() {
        return mThemeTable.createTableSql();
    }
}
