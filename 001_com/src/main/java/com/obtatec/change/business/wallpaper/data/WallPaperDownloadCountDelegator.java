/*
 * Keeps a download count and last request time for each wallpaper in the provider at
 * DownloadCountContract.CONTENT_URI, keyed by gn_wp_id. save looks a wallpaper up with findByWpId,
 * then either inserts a full row or updates only the count and id. insert and update write all
 * three columns through toContentValues. The Object-typed base methods cast to WpDownloadCountItem
 * and forward to these typed methods, and no change messages are dispatched here.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.change.business.wallpaper.database.DownloadCountContract;
import com.obtatec.change.business.wallpaper.model.WpDownloadCountItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallPaperDownloadCountDelegator extends BaseDataDelegator {

	public WallPaperDownloadCountDelegator(Context context) {
		super(context);
	}

	@Override
	protected WpDownloadCountItem readItem(Cursor cursor) {
		return null;
	}

	@Override
	public void setNotifyOnChange(boolean notify) {
	}

	@Override
	protected ContentValues toContentValues(Object obj) {
		return toContentValues((WpDownloadCountItem) obj);
	}

	@Override
	public Object findById(int id) {
		// The int id is treated as a wallpaper id (gn_wp_id), not a row id.
		return findByWpId(id);
	}

	@Override
	public void insertItem(Object obj) {
		insert((WpDownloadCountItem) obj);
	}

	@Override
	public void deleteItem(Object obj) {
		deleteByWpId((WpDownloadCountItem) obj);

	}

	@Override
	public void updateItem(Object obj) {
		update((WpDownloadCountItem) obj);

	}

	/**
	 * Deletes every row whose gn_wp_id equals wp.mGNId. Only mGNId of the item is read.
	 */
	public void deleteByWpId(WpDownloadCountItem wp) {
		String[] selectionArgs = new String[] {String.valueOf(wp.mGNId)};
		String whereStr = "gn_wp_id=?";
		mContentResolver.delete(DownloadCountContract.CONTENT_URI, whereStr, selectionArgs);
	}

	@Override
	public void clearTable() {
		mContentResolver.delete(DownloadCountContract.CONTENT_URI, null, null);
	}

	@Override
	public void insertList(List objects) {
		Uri uri = DownloadCountContract.CONTENT_URI;
		List operations = new ArrayList();
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			WpDownloadCountItem stub = (WpDownloadCountItem) iterator.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation
					.newInsert(uri);
			builder.withValues(toContentValues(stub));
			operations.add(builder.build());
		}
		try {
			// All inserts go in one batch. A RemoteException or OperationApplicationException is
			// only printed, so the caller gets no signal that rows were not written.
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
	public void deleteList(List wps) {
		
	}

	@Override
	public void deleteByIds(List wps) {
		
	}

	@Override
	public List queryAll() {
		return null;
	}

	@Override
	public List queryRange(int startPos, int countPerPage, int SortType) {
		return null;
	}

	@Override
	public List queryPage(int startPos, int countPerPage) {
		return null;
	}

	@Override
	public List getListById(int relativeId) {
		return null;
	}
	
	/**
	 * Works as an upsert by wallpaper id. For example, for mGNId 7 with count 12, a missing row is
	 * inserted with 7, 12 and mLastRequestTime; otherwise the row where gn_wp_id is 7 gets count
	 * 12.
	 */
	public void save(WpDownloadCountItem wp) {
		WpDownloadCountItem cacheItem = findByWpId(wp.mGNId);
		if (cacheItem == null) {
			insert(wp);
		} else {
			String[] selectionArgs = new String[] { String.valueOf(wp.mGNId) };
			ContentValues values = new ContentValues();
			// This branch writes gn_wp_id and download_count only, so last_updatetime keeps its
			// stored value. update, by contrast, overwrites it with mLastRequestTime.
			values.put("gn_wp_id", wp.mGNId);
			values.put("download_count",
					wp.mDownloadCount);
			mContentResolver.update(DownloadCountContract.CONTENT_URI, values,
					"gn_wp_id=?",
					selectionArgs);
		}
	}

	public void insert(WpDownloadCountItem wp) {
		ContentValues values = toContentValues(wp);
		mContentResolver.insert(DownloadCountContract.CONTENT_URI, values);
	}

	public void update(WpDownloadCountItem wp) {
		String[] selectionArgs = new String[] { String.valueOf(wp.mGNId) };
		String where = "gn_wp_id=?";
		mContentResolver.update(DownloadCountContract.CONTENT_URI, toContentValues(wp), where,
				selectionArgs);
	}

	protected ContentValues toContentValues(WpDownloadCountItem wp) {
		ContentValues values = new ContentValues();
		values.put("gn_wp_id", Integer.valueOf(wp.mGNId));
		values.put("download_count", Long.valueOf(wp.mDownloadCount));
		values.put("last_updatetime", Long.valueOf(wp.mLastRequestTime));
		return values;
	}

	/**
	 * Returns null when no row matches or the query throws, and save then inserts. If several rows
	 * share wpId, only the first is read. The INDEX constants must match the column order returned
	 * by getQueryColumns.
	 */
	public WpDownloadCountItem findByWpId(int wpId) {
		WpDownloadCountItem item = null;
		String[] selectionArgs = new String[] { String.valueOf(wpId) };
		String where = "gn_wp_id=?";
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(DownloadCountContract.CONTENT_URI, DownloadCountContract.getQueryColumns(),
					where, selectionArgs, null);
			if ((cursor != null) && cursor.getCount() > 0) {
				cursor.moveToFirst();
				item = new WpDownloadCountItem();
				item.mGNId = cursor.getInt(DownloadCountContract.INDEX_GN_WP_ID);
				item.mDownloadCount = cursor.getLong(DownloadCountContract.INDEX_DOWNLOAD_COUNT);
				item.mLastRequestTime = cursor.getLong(DownloadCountContract.INDEX_LAST_UPDATE_TIME);
			}
	    } catch (Exception e) {
	    	e.printStackTrace();
	    } finally {
	        if(cursor!=null) {
	            cursor.close();
	    }
	    }
		return item;
	}

}
