/*
 * Maps category-to-theme link rows between CategoryThemeRelInfo and a content provider table,
 * which is reached through ThemeTableAdapter. Reads copy the category id and the theme id out of a
 * cursor by fixed column positions. Writes put the same two fields into ContentValues keyed by
 * column name, and rows are removed one category at a time through deleteItem.
 */
package com.obtatec.change.business.theme.delegator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.base.ThemeTableAdapter;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.CategoryThemeRelInfo;
import com.obtatec.change.business.theme.table.CategoryThemeRelTable;

import java.util.List;

public class CategoryThemeRelDelegator extends BaseDataBaseDelegator<CategoryThemeRelInfo>{

	String TAG = CategoryThemeRelDelegator.class.getSimpleName() ;
	
	public CategoryThemeRelDelegator(Context context){
		super(context);
	}

	
	@Override
	protected void initTable() {
		// mTable is the object whose mContentUri deleteItem deletes from; here it is the link
		// table seen through ThemeTableAdapter.
		mTable = new ThemeTableAdapter(CategoryThemeRelTable.getInstance());
	}

	@Override
	public void deleteList(List<CategoryThemeRelInfo> itemInfoList) {
		
	}

	@Override
	public void deleteItem(CategoryThemeRelInfo itemInfo) {
		// The selection uses only the category id, so one call removes every link row of that
		// category, whichever theme each row points to; mThemeId is ignored and no change message
		// is sent.
		final StringBuilder selection = new StringBuilder();
		selection.append("category_id").append("=?");
		final String []selectionArgs = { itemInfo.mCategoryId };
		mContentResolver.delete(mTable.mContentUri, selection.toString(), selectionArgs);
	}

	@Override
	public void updateList(List<CategoryThemeRelInfo> itemInfoList) {
		
	}

	@Override
	public void updateItem(CategoryThemeRelInfo itemInfo) {
		
	}

	@Override
	public CategoryThemeRelInfo cursorToModel(Cursor cursor) {

		CategoryThemeRelInfo item = new CategoryThemeRelInfo() ;
		// The index constants from CategoryThemeRelTable must agree with the column order of the
		// cursor's query.
		item.mCategoryId = cursor.getString(CategoryThemeRelTable.COLUMN_CATEGORY_ID_INDEX) ;
		item.mThemeId = cursor.getString(CategoryThemeRelTable.COLUMN_THEME_ID_INDEX) ;
		return item ;
		
	}

	@Override
	public ContentValues modelToContentValues(CategoryThemeRelInfo data) {
		ContentValues values = new ContentValues();
		// Only these two columns are written, so a link row is fully described by its theme id and
		// category id pair.
		values.put("theme_id", data.mThemeId);
		values.put("category_id", data.mCategoryId);
		return values;
	}

}
