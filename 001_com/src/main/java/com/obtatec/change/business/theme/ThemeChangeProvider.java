/*
 * Configures the shared BaseChangeProvider for the theme store. The constructor fills the base
 * class's tag, database name, version, URI matcher and code-to-table map from mTables. The two
 * list methods give the create and drop SQL for the same tables.
 */
package com.obtatec.change.business.theme;

import com.obtatec.change.business.base.BaseChangeProvider;
import com.obtatec.change.business.theme.table.CategoryThemeRelTable;
import com.obtatec.change.business.theme.table.DownloadCountTable;
import com.obtatec.change.business.theme.table.LikeTable;
import com.obtatec.change.business.theme.table.LocalThemeTable;
import com.obtatec.change.business.theme.table.MissTable;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;
import com.obtatec.change.business.theme.table.SortTable;
import com.obtatec.change.business.theme.table.SubAdvertiseTable;
import com.obtatec.change.business.theme.table.SubItemTable;
import com.obtatec.change.business.theme.table.ThemeCategoryItemTable;
import com.obtatec.change.business.theme.table.ThemeSubRelTable;
import com.obtatec.change.business.theme.table.ThemeTable;

import java.util.ArrayList;

/**
 * The theme store's tables (change_theme.db) under com.obtatec.change.outsystem; the path of each
 * URI is its table name.
 */
public class ThemeChangeProvider extends BaseChangeProvider {
    public static final String AUTHORITY = "com.obtatec.change.outsystem";

    /**
     * Each table's position in this array is its match code, so the order here decides which code
     * a URI path gets.
     */
    private final ThemeTable[] mTables = {
            CategoryThemeRelTable.getInstance(), DownloadCountTable.getInstance(),
            LikeTable.getInstance(), LocalThemeTable.getInstance(), MissTable.getInstance(),
            OnlineThemeDetailTable.getInstance(), SortTable.getInstance(),
            SubAdvertiseTable.getInstance(), SubItemTable.getInstance(),
            ThemeCategoryItemTable.getInstance(), ThemeSubRelTable.getInstance()
    };

    public ThemeChangeProvider() {
        TAG = ThemeChangeProvider.class.getSimpleName();
        DATABASE_NAME = "change_theme.db";
        DATABASE_VERSION = 1;
        // mTables is already filled here, since field initializers run before the constructor
        // body.
        for (int i = 0; i < mTables.length; i++) {
            // Each table answers both its bare path and its path plus a numeric id, and both map
            // to the same code; for example, the first table answers at code 0.
            URLMATCHER.addURI(AUTHORITY, mTables[i].tableName, i);
            URLMATCHER.addURI(AUTHORITY, mTables[i].tableName + "/#", i);
            // matchTable maps the code back to the table name, so code i always names mTables[i].
            matchTable.put(i, mTables[i].tableName);
        }
    }

    @Override
    public ArrayList<String> getCreateTableSqlList() {
        ArrayList<String> sqlList = new ArrayList<String>();
        for (ThemeTable table : mTables) {
            // The statements come out in mTables order, one per table.
            sqlList.add(table.createTableSql());
        }
        return sqlList;
    }

    @Override
    public ArrayList<String> getDropTableSqlList() {
        ArrayList<String> sqlList = new ArrayList<String>();
        for (ThemeTable table : mTables) {
            sqlList.add(table.dropTableSql());
        }
        return sqlList;
    }
}
