/*
 * Stores per-theme download counts in a provider table keyed by themeid, converting between
 * ThemeDownCountInfo and rows. Single-row changes go straight through the ContentResolver, while
 * list changes become one ContentProviderOperation per theme, applied together with applyBatch.
 * After a write that throws nothing, and only when mNotifyOnChange is set, a MSG_THEME_DATA_CHANGE
 * message is sent carrying the item or list, the change type and a flag for one or many rows. The
 * instance is shared through getInstance.
 */
package com.obtatec.change.business.theme.delegator;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.ThemeDownCountInfo;
import com.obtatec.change.business.theme.table.ThemeDownCountTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class ThemeDownCountDelegator  extends BaseDataBaseDelegator<ThemeDownCountInfo> {
	
	/**
	 * The instance is created by the first getInstance call and reused afterwards, keeping that
	 * first call's Context.
	 */
	private static ThemeDownCountDelegator mInstance = null ;	
	
	private ThemeDownCountDelegator(Context context) {		
		super(context);
	}
	
	public static ThemeDownCountDelegator getInstance(Context context) {
		if(mInstance == null){
			mInstance = new ThemeDownCountDelegator(context);
		}
		return mInstance;
	}
	
	@Override
	protected void initTable() {
		mTable = ThemeDownCountTable.getInstance() ;
	}

	@Override
	public void deleteList(List<ThemeDownCountInfo> itemInfoList) {
		// This method has no null check, so a null list throws NullPointerException in the loop
		// before any row is touched.
		Uri uri = mTable.mContentUri;
		
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation operation;
		for(ThemeDownCountInfo itemInfo: itemInfoList){
			
			final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
			StringBuilder selectionBuilder = new StringBuilder();
			// The theme id goes in as a bound argument to "themeid=?" rather than being spliced
			// into the SQL text.
			selectionBuilder.append("themeid").append("=?");
			builder.withSelection(selectionBuilder.toString(), new String[]{itemInfo.mThemeId});
			operation = builder.build();
			operations.add(operation);
		}
		try {
			// If the batch throws RemoteException or OperationApplicationException, the trace is
			// printed, the caller sees no exception and no change message is sent.
			mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
			
			if(mNotifyOnChange){
				Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfoList, TYPE_DELETE, LIST_AFFECT_DATA);
				mMessageManager.send(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void deleteItem(ThemeDownCountInfo itemInfo) {
		String where = "themeid=?";
		String[] values = new String[]{itemInfo.mThemeId};
		// Every row with this themeid is removed. The deleted-row count is ignored, so the message
		// goes out even when nothing matched.
		mContentResolver.delete(mTable.mContentUri, where, values);
		
		if(mNotifyOnChange){
			Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfo, TYPE_DELETE, SINGLE_AFFECT_DATA);
			mMessageManager.send(msg);
		}
	}

	@Override
	public void updateList(List<ThemeDownCountInfo> itemInfoList) {
		Uri uri = mTable.mContentUri;
		
		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation operation;
		for(ThemeDownCountInfo themeItemInfo: itemInfoList){
			
			final ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
			builder.withSelection("themeid=?", new String[]{themeItemInfo.mThemeId});
			// The values include themeid itself, and cachetime is left out when null, so such an
			// update keeps the stored cache time instead of clearing it.
			builder.withValues(modelToContentValues(themeItemInfo));
			operation = builder.build();
			operations.add(operation);
		}
		try {
			mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
			
			if(mNotifyOnChange){
				Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfoList, TYPE_UPDATE, LIST_AFFECT_DATA);
				mMessageManager.send(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateItem(ThemeDownCountInfo itemInfo) {
		String where = "themeid=?";
		String[] values = new String[]{itemInfo.mThemeId};
		// The number of updated rows is not checked, so the notification is sent whether or not
		// the theme id existed.
		mContentResolver.update(mTable.mContentUri, modelToContentValues(itemInfo), where, values);

		if(mNotifyOnChange){
			Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfo, TYPE_UPDATE, SINGLE_AFFECT_DATA);
			mMessageManager.send(msg);
		}
	}
	
	@Override
	public ContentValues modelToContentValues(ThemeDownCountInfo themeItemInfo) {
		ContentValues contentValues = new ContentValues();
		contentValues.put("themeid", themeItemInfo.mThemeId);
		contentValues.put("downcount", themeItemInfo.mDownCount);
		// When mCacheTime is null the cachetime column is simply omitted, so a null is never
		// written into it through this method.
		if (themeItemInfo.mCacheTime != null) {
			contentValues.put("cachetime", themeItemInfo.mCacheTime);
		}
		return contentValues;
	}

	@Override
	public ThemeDownCountInfo cursorToModel(Cursor cursor) {
		ThemeDownCountInfo countModel = new ThemeDownCountInfo();
		countModel.mThemeId = cursor.getString(ThemeDownCountTable.THEMEID_INDEX);
		// The download count is read with getInt, and the cache time is read back as text at
		// CACHETIME_INDEX.
		countModel.mDownCount = cursor.getInt(ThemeDownCountTable.DOWNCOUNT_INDEX);
		countModel.mCacheTime = cursor.getString(ThemeDownCountTable.CACHETIME_INDEX);
		return countModel;
	}

}
