/*
 * Stores pairs that link a theme_id to a category_id through the base helper, which calls
 * buildValues on insert and readCategory for each queried row.
 */
package com.obtatec.change.business.theme.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.theme.model.ThemeTypeInfo;
import com.obtatec.change.business.theme.table.CategoryThemeRelTable;

import java.util.List;

/**
 * Maps ThemeTypeInfo to the category table. deleteAll, updateAll and updateCategory do nothing, so
 * rows change only through single deletes, inserts and clear.
 */
public class CategoryDelegator extends BaseSyncHelper {
    String TAG = CategoryDelegator.class.getSimpleName();

    /**
     * Built with new, not as a singleton; DelegatorFactory keeps the instance it creates.
     */
    public CategoryDelegator(Context context) {
        super(context);
        table = CategoryThemeRelTable.getInstance();
    }

    @Override
    public void deleteItem(Object info) {
        deleteByCategory((ThemeTypeInfo) info);
    }

    @Override
    public void deleteAll(List infos) {

    }

    @Override
    public void updateItem(Object info) {
        updateCategory((ThemeTypeInfo) info);
    }

    @Override
    public void updateAll(List infos) {

    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((ThemeTypeInfo) info);
    }

    @Override
    public Object readItem(Cursor cursor) {
        return readCategory(cursor);
    }

    /**
     * Removes every link row with this category_id, across all themes, and sends no change
     * message.
     */
    public void deleteByCategory(ThemeTypeInfo categoryInfo) {
        String selection = "category_id" + "=?";
        String[] selectionArgs = new String[] {
                categoryInfo.categoryId
        };
        mContentResolver.delete(table.contentUri, selection, selectionArgs);
    }

    public void updateCategory(ThemeTypeInfo categoryInfo) {
    }

    /**
     * Maps only the two link columns; for example themeId "7" and categoryId "3" give theme_id=7
     * and category_id=3.
     */
    public ContentValues buildValues(ThemeTypeInfo categoryInfo) {
        ContentValues values = new ContentValues();
        values.put("theme_id", categoryInfo.themeId);
        values.put("category_id", categoryInfo.categoryId);
        return values;
    }

    /**
     * Reads columns by the table's fixed index constants, so the table's projection order must
     * match them.
     */
    public ThemeTypeInfo readCategory(Cursor cursor) {
        ThemeTypeInfo info = new ThemeTypeInfo();
        info.themeId = cursor.getString(CategoryThemeRelTable.COLUMN_THEME_ID_INDEX);
        info.categoryId = cursor.getString(CategoryThemeRelTable.COLUMN_CATEGORY_ID_INDEX);
        return info;
    }
}
