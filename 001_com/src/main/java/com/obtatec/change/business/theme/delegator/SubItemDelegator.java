/*
 * Keeps theme-store sub-items in a content provider table keyed by subid, converting between
 * ThemeSubItemInfo and rows. Single-item updates and deletes go straight to the ContentResolver.
 * The list forms build one ContentProviderOperation per item and apply them together as a single
 * batch. After a write that throws nothing, and only when mNotifyOnChange is set, a
 * MSG_THEME_DATA_CHANGE message goes out through mMessageManager, carrying the item or list, the
 * change type and a flag for one or many rows.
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
import com.obtatec.change.business.theme.model.ThemeSubItemInfo;
import com.obtatec.change.business.theme.table.SubItemInfoTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class SubItemDelegator extends BaseDataBaseDelegator<ThemeSubItemInfo> {

	/**
	 * This is the process-wide instance created by the first getInstance call; later calls return
	 * it even when they pass a different Context.
	 */
	private static SubItemDelegator mInstance = null;

	private SubItemDelegator(Context context) {
		super(context);
	}

	/**
	 * The Context argument is used only when no instance exists yet.
	 */
	public static SubItemDelegator getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new SubItemDelegator(context);
		}
		return mInstance;
	}

	@Override
	public void deleteList(List<ThemeSubItemInfo> itemInfoList) {
		// A null list is ignored, so no batch is applied and no message is sent.
		if (itemInfoList != null) {
			Uri uri = mTable.mContentUri;

			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			ContentProviderOperation operation;
			for (ThemeSubItemInfo subItemInfo : itemInfoList) {

				// There is one delete per item, selected by its subid; a subid that matches
				// nothing just deletes zero rows without failing the batch.
				final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
				builder.withSelection("subid=?", new String[] { subItemInfo.mSubId });
				operation = builder.build();
				operations.add(operation);
			}
			try {
				// The batch is addressed by provider authority, while each operation targets
				// mTable.mContentUri. If it throws, the stack trace is printed, nothing is
				// rethrown and no change message is sent.
				mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);

				if (mNotifyOnChange) {
					// The message carries the whole list with LIST_AFFECT_DATA, so receivers can
					// tell it apart from a single-item change.
					Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfoList,
							TYPE_DELETE, LIST_AFFECT_DATA);
					mMessageManager.send(msg);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (OperationApplicationException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void deleteItem(ThemeSubItemInfo itemInfo) {
		String where = "subid=?";
		String[] values = { itemInfo.mSubId };
		mContentResolver.delete(mTable.mContentUri, where, values);

		if (mNotifyOnChange) {
			Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfo,
					TYPE_DELETE, SINGLE_AFFECT_DATA);
			mMessageManager.send(msg);
		}
	}

	@Override
	public void updateList(List<ThemeSubItemInfo> itemInfoList) {
		// This method has no null check, so a null list throws NullPointerException in the loop
		// before any operation is built.
		Uri uri = mTable.mContentUri;

		ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
		ContentProviderOperation operation;
		for (ThemeSubItemInfo subItemInfo : itemInfoList) {

			final ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
			builder.withSelection("subid=?", new String[] { subItemInfo.mSubId });
			// Every column from modelToContentValues is written, subid included, so each matched
			// row keeps its key while its other fields are replaced.
			builder.withValues(modelToContentValues(subItemInfo));
			operation = builder.build();
			operations.add(operation);
		}
		try {
			mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);

			if (mNotifyOnChange) {
				Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfoList,
						TYPE_UPDATE, LIST_AFFECT_DATA);
				mMessageManager.send(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateItem(ThemeSubItemInfo itemInfo) {
		String where = "subid=?";
		String[] values = { itemInfo.mSubId };
		// The count of updated rows is discarded, so the change message is sent even when no row
		// matched the subid.
		mContentResolver.update(mTable.mContentUri, modelToContentValues(itemInfo), where, values);

		if (mNotifyOnChange) {
			Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfo,
					TYPE_UPDATE, SINGLE_AFFECT_DATA);
			mMessageManager.send(msg);
		}
	}


	@Override
	public ContentValues modelToContentValues(ThemeSubItemInfo subItemInfo) {
		ContentValues contentValues = new ContentValues();
		// The int screen sequence is stored as text through string concatenation, for example 3
		// becomes "3". cursorToModel reads it back with getInt, giving 3 again.
		contentValues.put("screen_id", subItemInfo.mScreenSequence + "");
		contentValues.put("subid", subItemInfo.mSubId);
		contentValues.put("title", subItemInfo.mTitle);
		contentValues.put("discript", subItemInfo.mDescrip);
		contentValues.put("imgurl", subItemInfo.mImgUrl);
		contentValues.put("last_update_time", subItemInfo.mLastUpdateTime);
		contentValues.put("category_id", subItemInfo.mCategoryId);
		return contentValues;
	}

	@Override
	public ThemeSubItemInfo cursorToModel(Cursor cursor) {
		ThemeSubItemInfo subItemInfo = new ThemeSubItemInfo();
		subItemInfo.mSubId = cursor.getString(SubItemInfoTable.SUBID_INDEX);
		subItemInfo.mScreenSequence = cursor.getInt(SubItemInfoTable.SCREENID_INDEX);
		subItemInfo.mTitle = cursor.getString(SubItemInfoTable.TITLE_INDEX);
		subItemInfo.mDescrip = cursor.getString(SubItemInfoTable.DISCRIPT_INDEX);
		subItemInfo.mImgUrl = cursor.getString(SubItemInfoTable.IMGURL_INDEX);
		subItemInfo.mLastUpdateTime = cursor.getString(SubItemInfoTable.LAST_UPDATE_TIME_INDEX);
		subItemInfo.mCategoryId = cursor.getString(SubItemInfoTable.CATEGORY_ID_INDEX) ;
		return subItemInfo;
	}

	@Override
	protected void initTable() {
		// Every write in this class targets this table's mContentUri.
		mTable = SubItemInfoTable.getInstance();
	}

}
