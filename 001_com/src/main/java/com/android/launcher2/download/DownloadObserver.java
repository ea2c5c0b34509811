/*
 * Watches the download provider and turns its change notifications into progress updates. onChange
 * lets at most one refresh through per 1500 ms window and posts a runnable to DownloadAppImpl's
 * loop handler. That runnable queries every download row tied to this app's package and converts
 * each row with AppDownloadManager.getDownloadInfo. It then sends the non-empty list as a progress
 * message to DownloadAppImpl's handler.
 */
package com.android.launcher2.download;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.provider.Downloads;

import java.util.ArrayList;

public class DownloadObserver extends ContentObserver {
	private Context mContext;
	private static final int DELAY_TIME_MS = 1500;
	/**
	 * Zero means no refresh has run yet. onChange sets it just before posting.
	 */
	private long mLastTime = 0;

	public DownloadObserver(Context context, Handler handler) {
		super(handler);
		mContext = context;
	}

	@Override
	public void onChange(boolean selfChange) {
		// A change inside the window is dropped, not deferred, so its data appears only when a
		// later change passes this check.
		if (isExceedLimitTime()) {
			mLastTime = System.currentTimeMillis();
			DownloadAppImpl.getLoopHandle().post(new downRunable());
		}
	}

	private boolean isExceedLimitTime() {
		long curTime = System.currentTimeMillis();
		// Example: last refresh at 10000 ms and a change at 11000 gives 1000, which is not above
		// 1500, so it is skipped. A change at 11600 passes.
		return curTime-mLastTime > DELAY_TIME_MS || mLastTime == 0;
	}
	
	public ArrayList<DownloadInfo> query(Context context) {
		ArrayList<DownloadInfo> downInfos = new ArrayList<DownloadInfo>();
		// Keeps only the rows whose notification package is this app.
		String str = "notificationpackage=?";
		String[] args = new String[1];
		args[0] = context.getPackageName();
		Cursor cursor = context.getContentResolver().query(Downloads.Impl.CONTENT_URI, null, str, args,null);
		try {
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					// Rows for which getDownloadInfo returns null are skipped. A null or empty
					// cursor yields an empty list.
					DownloadInfo downInfo = AppDownloadManager.getDownloadInfo(cursor);
					if (downInfo != null) {
						downInfos.add(downInfo);
					}
				} while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return downInfos;
	}

	private class downRunable implements Runnable {
		@Override
		public void run() {
			ArrayList<DownloadInfo> downInfos = query(mContext);
			if (!downInfos.isEmpty()) {
				sendMsg(downInfos, CallBackMsg.MSG_DOWNLOAD_PROGRESS);
			}
		}

		/**
		 * 发送消息
		 * @param obj
		 * @param what
		 */
		private void sendMsg(Object obj, int what) {
			// While DownloadAppImpl is not active, the message is discarded.
			if (DownloadAppImpl.isAtive()) {
				Message msg = Message.obtain();
				msg.obj = obj;
				msg.what = what;
				DownloadAppImpl.getInstance().getHandle().sendMessage(msg);
			}
		}
	}
}
