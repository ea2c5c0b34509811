package com.obtatec.change.business.theme.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.theme.model.CategoryThemeRelInfo;
import com.obtatec.change.business.theme.table.CategoryThemeRelTable;

import java.util.List;

/**
 * Maps CategoryThemeRelInfo to the category table. deleteAll, updateAll and updateCategory do nothing, so
 * rows change only through single deletes, inserts and clear.
 */
public class CategoryDelegator extends BaseSyncHelper {
    String TAG = CategoryDelegator.class.getSimpleName();

    public CategoryDelegator(Context context) {
        super(context);
        table = CategoryThemeRelTable.getInstance();
    }

    @Override
    public void deleteItem(Object info) {
        deleteByCategory((CategoryThemeRelInfo) info);
    }

    @Override
    public void deleteAll(List infos) {

    }

    @Override
    public void updateItem(Object info) {
        updateCategory((CategoryThemeRelInfo) info);
    }

    @Override
    public void updateAll(List infos) {

    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((CategoryThemeRelInfo) info);
    }

    @Override
    public Object readItem(Cursor cursor) {
        return readCategory(cursor);
    }

    /**
     * Removes every row with this category_id, across all theme_ids. No message is sent.
     */
    public void deleteByCategory(CategoryThemeRelInfo categoryInfo) {
        String selection = "category_id" + "=?";
        String[] selectionArgs = new String[] {
                categoryInfo.mCategoryId
        };
        mContentResolver.delete(table.contentUri, selection, selectionArgs);
    }

    public void updateCategory(CategoryThemeRelInfo categoryInfo) {
    }

    public ContentValues buildValues(CategoryThemeRelInfo categoryInfo) {
        ContentValues values = new ContentValues();
        values.put("theme_id", categoryInfo.mThemeId);
        values.put("category_id", categoryInfo.mCategoryId);
        return values;
    }

    /**
     * Reads columns 1 and 2 and skips column 0. table.columns must therefore list theme_id and
     * category_id at those positions.
     */
    public CategoryThemeRelInfo readCategory(Cursor cursor) {
        CategoryThemeRelInfo info = new CategoryThemeRelInfo();
        info.mThemeId = cursor.getString(1);
        info.mCategoryId = cursor.getString(2);
        return info;
    }
}
