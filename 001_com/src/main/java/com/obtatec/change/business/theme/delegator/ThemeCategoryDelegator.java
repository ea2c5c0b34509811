/*
 * Maps theme-store category rows, made of class id, name and icon URL, between ThemeCategoryInfo
 * and a provider table reached through ThemeTableAdapter. Reading rows into models and building
 * ContentValues from models are the conversions this class carries out. One shared instance is
 * handed out by getInstance.
 */
package com.obtatec.change.business.theme.delegator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.base.ThemeTableAdapter;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.table.ThemeCategoryItemTable;

import java.util.List;

public class ThemeCategoryDelegator extends BaseDataBaseDelegator<ThemeCategoryInfo> {

	/**
	 * This instance is created on the first getInstance call and keeps that call's Context for the
	 * rest of its life.
	 */
	private static ThemeCategoryDelegator mInstance = null;

	private ThemeCategoryDelegator(Context context) {
		super(context);
	}

	/**
	 * Later calls skip construction, so their Context arguments have no effect.
	 */
	public static ThemeCategoryDelegator getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new ThemeCategoryDelegator(context);
		}
		return mInstance;
	}

	@Override
	protected void initTable() {
		// Like CategoryThemeRelDelegator, the table singleton is wrapped in ThemeTableAdapter
		// before being stored in mTable.
		mTable = new ThemeTableAdapter(ThemeCategoryItemTable.getInstance());
	}

	@Override
	public void deleteList(List<ThemeCategoryInfo> itemInfoList) {
	}

	// 删除类型，暂不需要
	@Override
	public void deleteItem(ThemeCategoryInfo itemInfo) {

	}

	@Override
	public void updateList(List<ThemeCategoryInfo> itemInfoList) {

	}

	// 更新单条数据
	@Override
	public void updateItem(ThemeCategoryInfo itemInfo) {

	}

	@Override
	public ThemeCategoryInfo cursorToModel(Cursor cursor) {
		ThemeCategoryInfo themeInfo = new ThemeCategoryInfo();
		// classId, mClassName and imgUrl come from the fixed CLASS_ID, CLASS_NAME and
		// CLASS_ICON_URL positions, which must match the column order of the cursor.
		themeInfo.classId = cursor.getString(ThemeCategoryItemTable.CLASS_ID_INDEX);
		themeInfo.mClassName = cursor.getString(ThemeCategoryItemTable.CLASS_NAME_INDEX);
		themeInfo.imgUrl = cursor.getString(ThemeCategoryItemTable.CLASS_ICON_URL_INDEX);
		return themeInfo;
	}

	@Override
	public ContentValues modelToContentValues(ThemeCategoryInfo data) {
		ContentValues content = new ContentValues();
		// The keys class_id, class_name and class_icon_url are the same three columns that
		// cursorToModel reads back.
		content.put("class_id", data.classId);
		content.put("class_name", data.mClassName);
		content.put("class_icon_url", data.imgUrl);
		return content;

	}

}
