/*
 * Runnable posted by DownloadContentObserver.onChange: it runs the download query on the handler's
 * thread and hands a non-empty result list to the manager's message handler as
 * MSG_DOWNLOAD_PROGRESS.
 */
package com.android.launcher2.download;

import android.os.Message;

import java.util.ArrayList;

class QueryTask implements Runnable {

	final DownloadContentObserver mObserver;

	QueryTask(DownloadContentObserver observer) {
		mObserver = observer;
	}

	private void sendMessage(Object object, int what) {
		// Nothing is sent while the manager is not running.
		if (DownloadAppManagerImpl.isRunning()) {
			Message message = Message.obtain();
			message.obj = object;
			message.what = what;
			DownloadAppManagerImpl.getInstance().getMessageHandler()
			        .sendMessage(message);
		}
	}

	@Override
	public void run() {
		ArrayList data = mObserver.queryDownloads(mObserver.mContext);
		if (!data.isEmpty()) {
			sendMessage(data, CallBackMsg.MSG_DOWNLOAD_PROGRESS);
		}
	}

}
