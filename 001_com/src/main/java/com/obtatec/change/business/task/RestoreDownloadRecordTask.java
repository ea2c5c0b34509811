/*
 * Rebuilds the in-memory download caches from the saved download record table, keeping only items
 * the download database still holds and whose status is still live. It then rewrites the record
 * table to match. run() clears the theme and wallpaper caches, loads the saved items, and indexes
 * them by id. It queries the download database for those ids, refreshes each matched item from its
 * row, adds live ones to the cache, and finally clears and refills the table. With no saved items
 * the caches simply stay empty and the table is left untouched.
 */
package com.obtatec.change.business.task;

import android.database.Cursor;

import com.obtatec.change.business.download.BaseWallpaperDataDelegator;
import com.obtatec.change.business.download.DownloadDataCacheManager;
import com.obtatec.change.business.download.DownloadHelps;
import com.obtatec.change.business.download.DownloadManImpl;
import com.obtatec.change.business.model.DownloadItem;
import com.obtatec.change.common.DataDelegatorFactory;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RestoreDownloadRecordTask implements Task {
	@Override
	public void run() {
		try {
			clearMaps();
			
			List<DownloadItem> oldItems = buildDownloadDlgtor().getResult();
			if (!oldItems.isEmpty()) {
				long[] oldIds = new long[oldItems.size()];
				Map<Long, DownloadItem> oldMap = new HashMap<Long, DownloadItem>();
				restoreOldData(oldItems, oldIds, oldMap);

				List<Long> newIds = new ArrayList<Long>();
				syncMapByOriginalDownloadDB(newIds, oldMap, oldIds);
				addToNewMap(oldMap, newIds);
				
				updateDownLoadRecordDB();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only ids the cursor returned are visited. The null check skips a returned id with no saved
	 * item, and only pending, paused, running or failed items reach the cache.
	 */
	private void addToNewMap(Map<Long, DownloadItem> oldMap, List<Long> newIds) {
		for (Long downId : newIds) {
			DownloadItem item = oldMap.get(downId);
			if (item != null && isDownloadAlive(item.mStatus)) {
				DownloadDataCacheManager.addDownloadItem(item);
			}
		}
	}

	/**
	 * The table is cleared and then refilled from the cache, so dropped records vanish. For
	 * example, with 3 saved items where one is gone from the download database and one has a
	 * status outside the four live ones, only 1 row is written back.
	 */
	private void updateDownLoadRecordDB() {
		buildDownloadDlgtor().clearTable();
		buildDownloadDlgtor().insertList(DownloadDataCacheManager.getAllDownloadList());
	}
	
	/**
	 * Fills the id array in list order and maps each id to its item. With duplicate ids the map
	 * keeps the last item, while the array holds the id twice.
	 */
	private void restoreOldData(List<DownloadItem> oldItems, long[] oldIds, Map<Long, DownloadItem> oldMap) {
		int index = 0;
		for(DownloadItem item : oldItems) {
			oldIds[index] = item.mDownloadId;
			oldMap.put(item.mDownloadId, item);
			index++;
		}
	}

	private void clearMaps() {
		DownloadDataCacheManager.getThemeDownloads().clear();
		DownloadDataCacheManager.getWpDownloads().clear();
	}

	private void syncMapByOriginalDownloadDB(List<Long> newIds,
			Map<Long, DownloadItem> oldMap, long[] oldIds) {
		LogUtil2.logDebug(DownloadManImpl.TAG, "queryDbByIds");
		Cursor cursor = null;
		try {
			cursor = DownloadHelps.getInstance().getCursorByIds(oldIds);
			while (cursor.moveToNext()) {
				// The _id column is read as an int and widened to long to match the map's Long
				// keys.
				long downloadId = cursor.getInt(cursor.getColumnIndex("_id"));
                DownloadItem downloadItem = oldMap.get(downloadId);
                // Copies the row's current state into the saved item in place, then records that
                // the id was found.
                DownloadHelps.getInstance().setDownloadItemByDb(cursor, downloadItem);
                newIds.add(downloadId);
			}
		} catch (Exception e) {
			// On a failure, ids collected so far are kept and used; the finally block closes the
			// cursor in every case.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	private BaseWallpaperDataDelegator<DownloadItem> buildDownloadDlgtor() {
		return DataDelegatorFactory.getInstance().buildDownloadDlgtor();
	}

    private boolean isDownloadAlive(int status) {
        return status == DownloadDataCacheManager.DOWNLOAD_STATUS_PENDING ||
                status == DownloadDataCacheManager.DOWNLOAD_STATUS_PAUSED ||
                status == DownloadDataCacheManager.DOWNLOAD_STATUS_RUNNING ||
                status == DownloadDataCacheManager.DOWNLOAD_STATUS_FAILED;
    }
}
