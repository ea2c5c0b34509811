/*
 * Converts advertisement rows for sub-items between SubAdInfo and the SubAdTable provider table.
 * The only work done here is turning cursor rows into models by column position and models into
 * ContentValues. Stored ad rows are never changed or removed through this class.
 */
package com.obtatec.change.business.theme.delegator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.SubAdInfo;
import com.obtatec.change.business.theme.table.SubAdTable;

import java.util.List;

public class SubAdDelegator extends BaseDataBaseDelegator<SubAdInfo> {

	public SubAdDelegator(Context context) {
		super(context);
	}

	@Override
	protected void initTable() {
		// The table singleton is used as is, without the ThemeTableAdapter wrapper that the
		// category delegators put around theirs.
		mTable = SubAdTable.getInstance();
	}

	@Override
	public void deleteList(List<SubAdInfo> itemInfoList) {
		// 存储广告信息不操作
	}

	@Override
	public void deleteItem(SubAdInfo itemInfo) {
		// 存储广告信息不操作
	}

	@Override
	public void updateList(List<SubAdInfo> itemInfoList) {
		// 存储广告信息不操作
	}

	@Override
	public void updateItem(SubAdInfo itemInfo) {
		// 存储广告信息不操作
	}

	@Override
	public SubAdInfo cursorToModel(Cursor cursor) {
		SubAdInfo item = new SubAdInfo();
		// Each field is read from its fixed position in SubAdTable, so the cursor must be queried
		// with that table's column order.
		item.mSubId = cursor.getString(SubAdTable.SUB_ID_INDEX);
		item.mAdConn = cursor.getString(SubAdTable.AD_COON_INDEX);
		item.mAdUrlStr = cursor.getString(SubAdTable.AD_URL_INDEX);
		return item;
	}

	@Override
	public ContentValues modelToContentValues(SubAdInfo data) {
		ContentValues values = new ContentValues();
		// The keys sub_id, ad_conn and ad_url cover the same three fields that cursorToModel
		// reads, so a row read and then written back keeps all of its data.
		values.put("sub_id", data.mSubId);
		values.put("ad_conn", data.mAdConn);
		values.put("ad_url", data.mAdUrlStr);
		return values;
	}
	

}
