/*
 * Gives subclasses shared content-provider access to one table of T models. The constructor calls
 * initTable so the subclass can set mTable, and the query, insert and clear helpers then use that
 * table's URI, columns and default sort. Rows and models are converted through cursorToModel and
 * modelToContentValues. Query failures are logged and yield an empty list or null rather than an
 * exception.
 */
package com.obtatec.change.business.download;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.change.business.base.BaseWallPaperTable;
import com.obtatec.change.business.constants.Constants;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseWallpaperDataDelegator<T>{
	public static final int TYPE_INSERT = 1;
	public static final int TYPE_DELETE = 2;
	public static final int LIST_AFFECT_DATA = 2;
	public static final int SINGLE_AFFECT_DATA = 1;
	public static final int TYPE_UPDATE = 3;
	
	protected Context mContext = null;
	protected ContentResolver mContentResolver = null;
	protected BaseWallPaperTable mTable;
	protected MessageCenter mMessageManager = null;
	protected String[] mQueryColumns;
	protected Uri mContentUri;
	protected String TAG = BaseWallpaperDataDelegator.class.getSimpleName();
	
	public abstract void delete(
			T delInfo);
	
	public abstract T getOneResult(
			int id);

	public abstract List<T> getResult(
			int type);
	
	public abstract List<T> getResult();

	public abstract List<T> getFilterResult(int last_id,int limit);
	
	public abstract void update(T updateInfo);
	
	public abstract void delete(List<T> delInfo);

	public abstract void update(List<T> updateInfo);

	public abstract void deleteDateList(List<Integer> dates);
	
	protected abstract void initTable();
	
	protected abstract ContentValues modelToContentValues(
			T model);
	
	protected abstract T cursorToModel(
			Cursor cursor);
	
	public BaseWallpaperDataDelegator(Context context) {
		this.mContext = context;
		mContentResolver = mContext.getContentResolver();
		mMessageManager = MessageCenter.getInstance();
		// initTable runs before the subclass constructor body, so it must not rely on fields that
		// the subclass sets there.
		initTable();
	}

	protected boolean mNotifyOnChange = true;

	public abstract void setNotifyOnChange(boolean notifyOnChange);

	public List<T> getResult(String selection,
			String[] selectionValue, String order) {
		LogUtil2.logDebug(
				TAG,
				"getResult mTable.mTableName="
						+ mTable.mTableName + " selection="
						+ selection+ " order="
						+ order);
		List<T> infoList = new ArrayList<T>();

		Cursor cursor = null;
		String sortOrder = (order == null ? mTable.mDefaultSortOrder
				: order);
		try {
			cursor = mContentResolver.query(mTable.mContentUri,
					mTable.mQueryColumns, selection,
					selectionValue, sortOrder);

			// Moving to the first row and looping on moveToNext converts every row, while a null
			// or empty cursor leaves the list empty.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					T data = cursorToModel(cursor);
					infoList.add(data);
				} while (cursor.moveToNext());
			}

		} catch (Exception e) {
			// A failure mid-loop, including one from cursorToModel, returns the rows converted so
			// far, so a partial list is possible.
			e.printStackTrace();
			LogUtil2.logDebug(TAG, "getResult error="
					+ e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return infoList;
	}

	public T getItem(String identifier , String idColumnName) {
		T info = null;
		Cursor cursor = null;
		try {
			// The identifier is bound as a selection argument, but the column name is spliced into
			// the SQL, so it must name a real column.
			cursor = mContentResolver.query(mTable.mContentUri,
					mTable.mQueryColumns, idColumnName + "=?",
					new String[] { identifier }, null);
			if (cursor != null && cursor.getCount() > 0) {
				// When several rows match, only the first is converted.
				cursor.moveToFirst();
				info = cursorToModel(cursor);
			}
		} catch (Exception e) {
			LogUtil2.logDebug(TAG,
					"getItem e=" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return info;
	}

	public void insertList(List<T> eventInfoList) {

		if (eventInfoList != null) {
			Uri uri = mTable.mContentUri;
			// All inserts go through one applyBatch call against the wallpaper authority, so any
			// table using this base must be served by that provider.
			ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
			for (T eventInfo : eventInfoList) {
				ContentProviderOperation.Builder b = ContentProviderOperation
						.newInsert(uri);
				b.withValues(modelToContentValues(eventInfo));
				ContentProviderOperation co = b.build();
				operations.add(co);
			}
			try {
				mContentResolver.applyBatch(
						Constants.WALLPAPER_AUTHORITY, operations);
			} catch (Exception e) {
				// A failed batch is logged and not rethrown, and the caller gets no signal.
				LogUtil2.logDebug(TAG, "insertList e=" + e);
				e.printStackTrace();
			}
		}
	}

	public void insertItem(T info) {

		// Null is ignored; unlike insertList, this insert has no try, so provider exceptions reach
		// the caller.
		if (info != null) {
			mContentResolver.insert(mTable.mContentUri,
					modelToContentValues(info));
		}
	}
	
	public void clearTable() {
		LogUtil2.logDebug(TAG, "clearTable mTable.mContentUri=" + mTable.mContentUri);
		// A null selection deletes every row of the table.
		mContentResolver.delete(mTable.mContentUri, null, null);
	}
}
