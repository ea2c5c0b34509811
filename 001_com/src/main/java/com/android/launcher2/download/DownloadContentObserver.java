/*
 * Turns download-table change notifications into progress reports: onChange throttles them and
 * posts a QueryTask to the download handler, and that task calls queryDownloads to read this
 * package's rows.
 */
package com.android.launcher2.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.provider.Downloads;

import java.util.ArrayList;

/* 下载数据库查询 */

public class DownloadContentObserver extends ContentObserver {

	//限制下载进度更新时间
	private final static int MIN_INTERVAL_MS = 1500;

	private long mLastTime = 0;

	Context mContext;

	public DownloadContentObserver(Context context, Handler handler) {
		super(handler);
		mContext = context;
	}

	private boolean shouldRefresh() {
		long now = System.currentTimeMillis();
		// Passes on the first call, while mLastTime is still 0, or after a gap of more than 1500
		// ms; after a refresh at 10000 ms, a change at 11000 is skipped and one at 11600
		// refreshes.
		if ((now - mLastTime) > MIN_INTERVAL_MS || mLastTime == 0) {
			return true;
		}
		return false;
	}

	public ArrayList queryDownloads(Context context) {
		ArrayList downloadInfos = new ArrayList();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(
			        Downloads.Impl.CONTENT_URI,
			        null,
			        "notificationpackage=?",
			        new String[] { context.getPackageName() }, null);
			// A null cursor or zero rows gives an empty list, rows that parse to null are dropped,
			// and the finally block closes the cursor even if parsing throws.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					DownloadInfo info = DownloadFacade.parseDownloadInfo(cursor);
					if (info != null) {
						downloadInfos.add(info);
					}
				} while (cursor.moveToNext());
			}
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return downloadInfos;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (shouldRefresh()) {
			// Changes skipped by the throttle schedule no later query.
			mLastTime = System.currentTimeMillis();
			if (DownloadAppManagerImpl.getDownloadHandler() != null) {
				DownloadAppManagerImpl.getDownloadHandler().post(
				        new QueryTask(this));
			}
		}
	}

}
