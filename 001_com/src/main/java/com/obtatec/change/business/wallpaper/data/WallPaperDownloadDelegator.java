/*
 * Records wallpaper downloads (gn id, download id, type, name and category identity) in the
 * provider at DownloadContract.CONTENT_URI. Rows are written one at a time through insertItem or
 * as a batch through insertList, and both build their values with toContentValues. Deletion uses
 * two keys: deleteItem removes by the gn_id and type pair, while deleteList removes by
 * download_id. queryAll reads every row in _id order, and findByDownloadId fetches the first row
 * for one download id and also backs findById.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.change.business.wallpaper.database.DownloadContract;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallPaperDownloadDelegator extends BaseDataDelegator {

	public WallPaperDownloadDelegator(Context context) {
		super(context);
	}

	@Override
	protected WallPaperDownloadItem readItem(Cursor cursor) {
		return null;
	}

	@Override
	public void setNotifyOnChange(boolean notify) {
	}

	@Override
	protected ContentValues toContentValues(Object obj) {
		return toContentValues((WallPaperDownloadItem) obj);
	}

	@Override
	public void insertItem(Object obj) {
		// The cast makes the compiler choose insertItem(WallPaperDownloadItem), so this call
		// forwards rather than recursing. A non-WallPaperDownloadItem argument throws
		// ClassCastException.
		insertItem((WallPaperDownloadItem) obj);
	}

	@Override
	public void deleteItem(Object obj) {
		// Removes rows by the gn_id and type pair, not by download id.
		deleteByKey((WallPaperDownloadItem) obj);

	}

	@Override
	public void updateItem(Object obj) {
		onItemChanged((WallPaperDownloadItem) obj);
	}

	@Override
	public void clearTable() {
		mContentResolver.delete(DownloadContract.CONTENT_URI, null, null);
	}

	@Override
	public void insertList(List objects) {
		Uri uri = DownloadContract.CONTENT_URI;
		List operations = new ArrayList();
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			WallPaperDownloadItem item = (WallPaperDownloadItem) iterator.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newInsert(uri);
			builder.withValues(toContentValues(item));
			operations.add(builder.build());
		}
		try {
			// Every element goes into one batch. Batch failures are printed and not passed to the
			// caller.
			mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem",
					(ArrayList) operations);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void updateList(List wps) {
	}

	@Override
	public void deleteList(List items) {
		Uri uri = DownloadContract.CONTENT_URI;
		List operations = new ArrayList();
		Iterator iterator = items.iterator();
		while (iterator.hasNext()) {
			WallPaperDownloadItem stub = (WallPaperDownloadItem) iterator.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newDelete(uri);
			// Each element removes rows by its downloadId only. gn_id and type are ignored here,
			// unlike deleteByKey.
			builder.withSelection("download_id=?", new String[] { String.valueOf(stub.downloadId) });
			operations.add(builder.build());
		}
		try {
			mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem",
					(ArrayList) operations);
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void deleteByIds(List wps) {
		
	}

	@Override
	public List getListById(int relativeId) {
		return null;
	}
	
	@Override
	public List queryAll() {
		Cursor cursor = null;
		List wps = new ArrayList();
		try {
			// Rows come back ordered by _id ascending, and each column is read by its
			// DownloadContract index constant.
			cursor = mContentResolver.query(DownloadContract.CONTENT_URI, DownloadContract.getQueryColumns(), null, null, "_id ASC");
			// The count check keeps the do/while from reading an empty cursor. With no rows, an
			// empty list is returned, not null.
			if ((cursor != null) && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					WallPaperDownloadItem wp = new WallPaperDownloadItem();
					wp.mGNId = cursor.getInt(DownloadContract.INDEX_GN_ID);
					wp.downloadId = cursor.getInt(DownloadContract.INDEX_DOWNLOAD_ID);
					wp.mType = cursor.getInt(DownloadContract.INDEX_TYPE);
					wp.mName = cursor.getString(DownloadContract.INDEX_NAME);
					wp.catIdentity = cursor.getString(DownloadContract.INDEX_CAT_IDENTITY);
					
					wps.add(wp);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// A failure in the query or while reading rows is swallowed, so the caller receives
			// the rows gathered before it.
			e.printStackTrace();
		} finally {
		    if(cursor != null)cursor.close();
		}
		return wps;
	}

	public void onItemChanged(WallPaperDownloadItem wp) {
	}
	
	/**
	 * Returns null when no row has this download id or the query throws. Only the first matching
	 * row is read.
	 */
	public WallPaperDownloadItem findByDownloadId(int downloadId) {
		WallPaperDownloadItem item = null;
		String[] selectionArgs = new String[] { String.valueOf(downloadId) };
		String where = "download_id=?";
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(DownloadContract.CONTENT_URI, DownloadContract.getQueryColumns(),
					where, selectionArgs, null);
			if ((cursor != null) && cursor.getCount() > 0) {
				cursor.moveToFirst();
				item = new WallPaperDownloadItem();
				item.downloadId = cursor.getLong(DownloadContract.INDEX_DOWNLOAD_ID);
				item.mGNId = cursor.getInt(DownloadContract.INDEX_GN_ID);
				item.mType = cursor.getInt(DownloadContract.INDEX_TYPE);
				item.mName = cursor.getString(DownloadContract.INDEX_NAME);
				item.catIdentity = cursor.getString(DownloadContract.INDEX_CAT_IDENTITY);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			 if(cursor != null)cursor.close();
		}
		return item;
	}

	/**
	 * For example, an item with gn id 3 and type 1 deletes every row where gn_id is 3 and type is
	 * 1, whatever its download id.
	 */
	public void deleteByKey(WallPaperDownloadItem item) {
		String[] selectionArgs = new String[] { String.valueOf(item.mGNId), String.valueOf(item.mType)};
		String whereStr = "gn_id=? AND type=?";
		mContentResolver.delete(DownloadContract.CONTENT_URI, whereStr, selectionArgs);
	}
	public void insertItem(WallPaperDownloadItem item) {
		ContentValues values = toContentValues(item);
		mContentResolver.insert(DownloadContract.CONTENT_URI, values);
	}

	/**
	 * name and catIdentity are put as they are, so a null string is stored as a null column value.
	 */
	protected ContentValues toContentValues(WallPaperDownloadItem item) {
		ContentValues values = new ContentValues();
		values.put("gn_id", Integer.valueOf(item.mGNId));
		values.put("download_id", Long.valueOf(item.downloadId));
		values.put("type", Integer.valueOf(item.mType));
		values.put("name", item.mName);
		values.put("cat_identity", item.catIdentity);
		return values;
	}

	@Override
	public Object findById(int id) {
		// The int id is used directly as the download_id selection argument.
		return findByDownloadId(id);
	}

	@Override
	public List queryRange(int startPos, int countPerPage, int SortType) {
		return null;
	}

	@Override
	public List queryPage(int startPos, int endPos) {
		return null;
	}

}
