/*
 * Service that queues each finished download id onto one background handler thread, runs a
 * DownloadCompletedTask for it, and stops itself once no id is pending. The thread and handler are
 * static and created on first use; finishDownload removes an id and runs the idle check that quits
 * the thread.
 */
package com.android.launcher2.download;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.concurrent.ConcurrentSkipListSet;

public class DownloadCompletedService extends Service {
	private static Handler handler;
	private static HandlerThread handlerThread;
	private ConcurrentSkipListSet pendingDownloadIds = new ConcurrentSkipListSet();
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long downloadId = intent.getLongExtra("downId", -1L);
        // Ids of zero or below, including the -1 default for a missing extra, and ids already
        // pending are not queued again; only the idle check runs.
        if (downloadId <= 0 || !pendingDownloadIds.add(downloadId)) {
            stopIfIdle();
            return START_REDELIVER_INTENT;
        }
        
        if (handler == null) {
        	handlerThread = new HandlerThread("subthread");
        	handlerThread.start();
        	handler = new Handler(handlerThread.getLooper());
        }
        handler.post(new DownloadCompletedTask(this, downloadId));
        return START_REDELIVER_INTENT;
    }
	
	// Shuts down the worker thread and the service once no download is pending.
	private void stopIfIdle() {
        if (!pendingDownloadIds.isEmpty()) {
            return;
        }
        if (handler != null) {
            handlerThread.quit();
            handlerThread = null;
            handler = null;
        }
        stopSelf();
    }
	
	final void finishDownload(long downId) {
        pendingDownloadIds.remove(downId);
        stopIfIdle();
    }
}
