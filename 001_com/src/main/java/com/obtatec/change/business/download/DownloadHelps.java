/*
 * Connects the system download records to the in-memory cache in DownloadDataCacheManager.
 * isMapChanged queries the download manager for a set of download ids and copies each returned
 * row's path, url, percent and status into the matching cached item. It then removes from the
 * cache any item whose id came back with no row. Background work, such as restoring records and
 * registering observers, is handed to TaskManager as tasks.
 */
package com.obtatec.change.business.download;

import android.database.Cursor;
import android.net.Uri;

import com.obtatec.change.business.manager.TaskManager;
import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.business.task.RegDownloadObserversTask;
import com.obtatec.change.business.task.RestoreDownloadRecordTask;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadHelps {
	private static final String TAG = DownloadHelps.class.getSimpleName();

	public static final Uri CONTENT_URI = Uri.parse(DownloadDataCacheManager.DONNLOAD_CONTENT_URI);

	private DownloadHelps() {
	}

	/**
	 * The holder class is first initialised when getInstance reads it, which is when the single
	 * instance is created.
	 */
	private static class DownloadHelpsHolder {
		private static DownloadHelps sInstance = new DownloadHelps();
	}

	public static DownloadHelps getInstance() {
		return DownloadHelpsHolder.sInstance;
	}

	public void restoreDownloadSates() {
		TaskManager.getInstance().runTask(new RestoreDownloadRecordTask());
	}

	// Refreshes the given items from the download db and drops the ones no longer there;
	// returns whether anything changed
	public boolean isMapChanged(List<DownloadItem> downloadItems, long[] downloadIds) {
		// A row with no matching item is skipped, but it still marks the result as changed.
		LogUtil2.logDebug(DownloadMsgHandler.TAG, "isMapChanged");
		boolean needUpdate = false;
		Cursor cursor = null;
		List<Long> idsInDownloadDb = new ArrayList<Long>();
		try {
			// 根据ID查询所有下载任务
			cursor = getCursorByIds(downloadIds);
			while (cursor.moveToNext()) {
				// The _id column is read with getInt and widened to long before it is stored and
				// compared.
				long downloadId = cursor.getInt(cursor.getColumnIndex("_id"));
				idsInDownloadDb.add(downloadId);
				DownloadItem tmpItem = findDownloadItem(downloadItems, downloadId);
				if (tmpItem != null) {
					// reset the DownloadItem in downloadItems to its new status
					setDownloadItemByDb(cursor, tmpItem);
					
				}
				needUpdate = true;
			}

			// Local tasks may no longer exist in the download db
			if (processRemovedTask(downloadItems, downloadIds, idsInDownloadDb)) {
				needUpdate = true;
			}

		} catch (Exception e) {
			// An exception ends the scan early; the result is whatever needUpdate held at that
			// point, and the finally block still closes the cursor.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return needUpdate;
	}

	/**
	 * For each requested id that returned no row, removes the item with that download id from the
	 * cache, which rebuilds that type's lists. It reports true only if at least one such item was
	 * found.
	 */
	private boolean processRemovedTask(List<DownloadItem> downloadItems,
			long[] downloadIds, List<Long> idsInDownloadDb) {
		boolean needUpdate = false;
		DownloadItem tmpItem;
		for (long downloadId : downloadIds) {
			if (!idsInDownloadDb.contains(downloadId)) {
				tmpItem = findDownloadItem(downloadItems, downloadId);
				if (tmpItem != null) {
					DownloadDataCacheManager.removeDownloadItem(tmpItem);
					needUpdate = true;
				}
			}
		}
		return needUpdate;
	}

	/**
	 * Linear scan that returns the first item with this download id, or null for an empty list or
	 * no match.
	 */
	public DownloadItem findDownloadItem(List<DownloadItem> downloadItems, long downloadId) {
		DownloadItem tmpItem;
		DownloadItem downloadItem = null;
		Iterator<DownloadItem> iterator = downloadItems.iterator();
		while (iterator.hasNext()) {
			tmpItem = iterator.next();
			if (downloadId == tmpItem.mDownloadId) {
				downloadItem = tmpItem;
				break;
			}
		}
		return downloadItem;
	}

	/**
	 * Copies the current row's columns into the item. The cursor must already be positioned on a
	 * row.
	 */
	public void setDownloadItemByDb(Cursor cursor, DownloadItem downloadItem) {
		String filePath = cursor.getString(cursor.getColumnIndex("_data"));
		String downloadUrl = cursor.getString(cursor.getColumnIndex("uri"));
		long totalBytes = cursor.getLong(cursor.getColumnIndex("total_bytes"));
		long soFarBytes = cursor.getLong(cursor.getColumnIndex("current_bytes"));
		int queryControl = cursor.getInt(cursor.getColumnIndex("control"));
        int status = translateStatus(cursor.getInt(cursor.getColumnIndex("status")));
        // control 1 means paused by the app
        if (queryControl == 1) {
            // A control value of 1 overrides whatever status the provider reported.
            status = DownloadDataCacheManager.DOWNLOAD_STATUS_PAUSED;
        }
        // A successful download with an empty path is only logged; the item is still stored as
        // successful with that path.
        if (status == DownloadDataCacheManager.DOWNLOAD_STATUS_SUCCESSFUL && StringUtil.isEmpty(filePath)) {
        	LogUtil2.logDebug(TAG, "DownloadManager find error.");
        }
		int percent = calcPercent(totalBytes, soFarBytes);
		downloadItem.mLocalPath = filePath;
		downloadItem.mDownloadUrl = downloadUrl;
		downloadItem.mPercent = percent;
		downloadItem.mStatus = status;
		// The name extension is derived from the new local path, so it is set after mLocalPath.
		StringUtil.setNameExtentionByLocalPath(downloadItem, filePath);
	}

	// Maps the download provider's status codes to the DOWNLOAD_STATUS_* values
	public static int translateStatus(int status) {
		// For example, 200 gives DOWNLOAD_STATUS_SUCCESSFUL (8) and 190 gives PENDING (1); any
		// code not listed, including unknown ones, gives FAILED.
		switch (status) {
		case 193:
		case 194:
		case 195:
		case 196:
			return DownloadDataCacheManager.DOWNLOAD_STATUS_PAUSED;
		case 190:
			return DownloadDataCacheManager.DOWNLOAD_STATUS_PENDING;
		case 192:
			return DownloadDataCacheManager.DOWNLOAD_STATUS_RUNNING;
		case 200:
			return DownloadDataCacheManager.DOWNLOAD_STATUS_SUCCESSFUL;
		default:
			assert DownloadStatusUtil.isStatusError(status);
			return DownloadDataCacheManager.DOWNLOAD_STATUS_FAILED;
		}
	}

	/**
	 * Gives 0 when the total is unknown or zero, which avoids dividing by zero. Otherwise the
	 * result is truncated: 999 of 1000 bytes gives 99, not 100.
	 */
	private int calcPercent(long totalBytes, long soFarBytes) {
		int percent = 0;
		if (totalBytes > 0) {
			percent = (int) (((float) soFarBytes) / totalBytes * 100);
		}
		return percent;
	}

	/**
	 * Filters the query to the given download ids and runs it through the shared wrapped download
	 * manager.
	 */
	public Cursor getCursorByIds(long[] ids) {
		MyDownloadManager.Query query = new MyDownloadManager.Query().setFilterById(ids);
		return DownloadManagerWrap.getInstance().getDownloadManager().query(query);
	}

	/**
	 * Returns true as soon as one item is neither removed nor successful; an empty list gives
	 * false.
	 */
	public boolean needChangMap(List<DownloadItem> downloadItems) {
		boolean need = false;
		for (DownloadItem item : downloadItems) {
			if (item.mStatus != DownloadDataCacheManager.DOWNLOAD_STATUS_REMOVED && 
			        item.mStatus != DownloadDataCacheManager.DOWNLOAD_STATUS_SUCCESSFUL) {
				need = true;
				break;
			}
		}
		LogUtil2.logDebug(DownloadMsgHandler.TAG, "needChanged:" + need);
		return need;
	}
	
	public void regContentOberserver() {
		TaskManager.getInstance().runTask(new RegDownloadObserversTask());
	}

}
