/*
 * Reads rows from the download provider and copies their status, progress, path and URL onto
 * WallPaperDownloadItem objects in a caller's list. syncItemsWithCursor queries the given ids
 * through DownloadProviderManager's MyDownloadManager and updates matching items with
 * fillItemFromCursor. It marks items whose id returned no row as missing, and its boolean result
 * tells the caller whether a refresh is warranted. toInternalStatus turns raw provider status
 * codes into DownloadHelper's STATE_* values, and one shared instance comes from getInstance
 * through a holder class.
 */
package com.obtatec.change.business.download;

import android.database.Cursor;
import android.net.Uri;

import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.business.wallpaper.task.CancelDownloadsTask;
import com.obtatec.change.business.wallpaper.task.SyncDownloadStatusTask;
import com.obtatec.change.business.wallpaper.task.TaskExecutor;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadDbHelper {
	private static final String TAG = DownloadDbHelper.class.getSimpleName();
	public static final Uri CONTENT_URI = Uri
			.parse("content://downloads/my_downloads");

	DownloadDbHelper() {

	}

	public static DownloadDbHelper getInstance() {
		return DownloadQueryHelperHolder.helper;
	}

	/**
	 * Percent done, truncated: 50 of 200 bytes gives 0.25 * 100 = 25, and a zero or unknown total
	 * gives 0 instead of dividing by zero.
	 */
	private int calcPercent(long totalBytes, long currentBytes) {
		return totalBytes > 0 ? (int) (currentBytes / ((float) totalBytes) * 100)
				: 0;
	}

	// Maps the download provider's status codes to the internal states.
	public static int toInternalStatus(int status) {
		int internal = 0;

		// 192 yields STATE_STARTED (2), 193 through 196 all yield STATE_FAILED_TEMP (4), 200
		// yields STATE_SUCCESS (8), and any code not listed falls to STATE_ERROR (16).
		switch (status) {
		case 190: // pending
			internal = DownloadHelper.STATE_PENDING;
			break;
		case 192: // running
			internal = DownloadHelper.STATE_STARTED;
			break;
		case 193: // paused by app
		case 194: // waiting to retry
		case 195: // waiting for network
		case 196: // queued for wifi
			internal = DownloadHelper.STATE_FAILED_TEMP;
			break;
		case 200: // success
			internal = DownloadHelper.STATE_SUCCESS;
			break;
		default:
			assert DownloadStatusUtil.isStatusError(status);
			internal = DownloadHelper.STATE_ERROR;
			break;
		}

		return internal;
	}

	public void submitWpRefresh() {
		TaskExecutor.getInstance().submit(new CancelDownloadsTask());
	}

	/**
	 * Linear scan that returns the first item with a matching downloadId, or null when none
	 * matches or the list is empty.
	 */
	public WallPaperDownloadItem findItemById(List downloadingList, long id) {
		WallPaperDownloadItem downloadingItem = null;
		Iterator itr = downloadingList.iterator();

		while (itr.hasNext()) {
			WallPaperDownloadItem item = (WallPaperDownloadItem) itr.next();

			if (id == item.downloadId) {
				downloadingItem = item;
				break;
			}
		}

		return downloadingItem;
	}

	public void fillItemFromCursor(Cursor cursor, WallPaperDownloadItem item) {
		String filePath = cursor.getString(cursor
				.getColumnIndex("_data"));
		String url = cursor.getString(cursor
				.getColumnIndex("uri"));
		long totalBytes = cursor.getLong(cursor
				.getColumnIndex("total_bytes"));
		long currentBytes = cursor.getLong(cursor
				.getColumnIndex("current_bytes"));
		int control = cursor.getInt(cursor
				.getColumnIndex("control"));
		int status = cursor.getInt(cursor.getColumnIndex("status"));
		// A control value of 1 overrides the status column, so the item reads as temporarily
		// failed even while the status says running; pauseDownload sets the same state locally.
		if (control == 1) {
			item.mStatus = DownloadHelper.STATE_FAILED_TEMP;
		} else {
			item.mStatus = toInternalStatus(status);
		}
		if (status == 8 && StringUtils.isEmpty(filePath)) {
			LogUtil2.logDebug(TAG, "DownloadManager find error.");
		}

		int percent = calcPercent(totalBytes, currentBytes);

		item.localPath = filePath;
		item.downloadUrl = url;
		item.percent = percent;
		StringUtils.parseItemNameFromPath(item, filePath);
	}

	/**
	 * Returns true if the query produced any row, even one with no matching item, or if any
	 * requested item was marked missing. An exception is printed and ends the sync early with
	 * whatever was found so far, and the cursor is closed either way.
	 */
	public boolean syncItemsWithCursor(List downloadingItemList,
			long[] downloadIdList) {
		LogUtil2.logDebug(DownloadChangeHandler.TAG, "isMapChanged");
		Cursor cursor = null;
		boolean needNotify = false;
		List idList = new ArrayList();

		try {
			cursor = this.queryDownloads(downloadIdList);

			while (cursor.moveToNext()) {
				long id = (long) cursor.getInt(cursor
						.getColumnIndex("_id"));
				idList.add(Long.valueOf(id));
				WallPaperDownloadItem item = this.findItemById(
						downloadingItemList, id);

				if (item != null) {
					this.fillItemFromCursor(cursor, item);	
				}

				needNotify = true;
			}

			long[] ids = downloadIdList;
			int length = downloadIdList.length;
			// Second pass: an id that was asked for but returned no row marks its item
			// STATE_MISSING (5), and ids with no item are ignored.
			for (int i = 0; i < length; ++i) {
				long id1 = ids[i];

				if (!idList.contains(Long.valueOf(id1))) {
					WallPaperDownloadItem item1 = this.findItemById(
							downloadingItemList, id1);

					if (item1 != null) {
						item1.mStatus = DownloadHelper.STATE_MISSING;
						needNotify = true;
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}finally{
			if (cursor != null) {
				cursor.close();
			}
		}

		return needNotify;
	}

	public Cursor queryDownloads(long[] download) {
		return DownloadProviderManager.getInstance().getProvider()
				.query(new MyDownloadManager.Query().setFilterById(download));
	}

	public void restoreDownloadSates() {
		TaskExecutor.getInstance().submit(new SyncDownloadStatusTask());
	}

	/**
	 * True as soon as one item is neither missing (5) nor succeeded (8), and false for an empty
	 * list; for example, statuses 8 then 2 stop at the second item with true.
	 */
	public boolean hasPendingChange(List downloadingItemList) {
		boolean needNotify = false;
		Iterator itr = downloadingItemList.iterator();

		while (itr.hasNext()) {
			WallPaperDownloadItem item = (WallPaperDownloadItem) itr.next();

			if (item.mStatus != 5 && item.mStatus != 8) {
				needNotify = true;
				break;
			}
		}

		LogUtil2.logDebug(DownloadChangeHandler.TAG, "needChanged:"
				+ needNotify);
		return needNotify;
	}
}
