/*
 * Table base that fixes the content authority used by the theme tables.
 */
package com.obtatec.change.business.base;

public abstract class BaseThemeTable extends BaseTable {

    public BaseThemeTable(String tableName) {
        super("com.obtatec.change.outsystem", tableName);
    }

    @Override
    public String getIDWhere() {
        return null;
    }

}
