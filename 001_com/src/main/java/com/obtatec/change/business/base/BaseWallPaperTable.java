/*
 * Table base that fixes the content authority used by the wallpaper tables; it returns no id
 * filter and uses the same drop statement as BaseTable.
 */
package com.obtatec.change.business.base;

public abstract class BaseWallPaperTable extends BaseTable {
    public BaseWallPaperTable(String tableName) {
        super("com.obtatec.change.wallpaper.outsystem", tableName);
        mTableName = tableName;
    }
    @Override
    public String getDropSQL() {
        return "DROP TABLE IF EXISTS " + mTableName;
    }

    public abstract String getCreateSQL();
    @Override
    public String getIDWhere() {
        return null;
    }
}
