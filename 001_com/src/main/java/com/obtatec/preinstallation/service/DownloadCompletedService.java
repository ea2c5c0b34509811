/*
 * Records each valid download id once in pendingIds and posts a DownloadCompletedTask for it to
 * one background HandlerThread shared by all instances. removeDownload drops an id and, once none
 * remain, quits that thread and stops the service.
 */
package com.obtatec.preinstallation.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.concurrent.ConcurrentSkipListSet;

public class DownloadCompletedService extends Service {
    private ConcurrentSkipListSet<Long> pendingIds = new ConcurrentSkipListSet<Long>();

    private static HandlerThread workerThread;
    private static Handler workerHandler;

    /**
     * pendingIds stays non-empty until every queued id comes through here, so until then the
     * service and worker thread keep running.
     */
    final void removeDownload(long downId) {
        pendingIds.remove(downId);
        stopIfIdle();
    }

    private void stopIfIdle() {
        if (pendingIds.isEmpty()) {
            if (workerHandler != null) {
                workerThread.quit();
                workerThread = null;
                workerHandler = null;
            }
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long downId = intent.getLongExtra("downId", -1);
        // A missing extra gives -1 and is rejected. A repeat broadcast for a pending id, such as
        // 7, makes add return false, so the id is never queued twice.
        if (downId <= 0 || !pendingIds.add(downId)) {
            stopIfIdle();
            return START_REDELIVER_INTENT;
        }

        // Shared worker thread, created on first use and stopped once no downloads are pending
        if (workerHandler == null) {
            workerThread = new HandlerThread("subthread");
            workerThread.start();
            workerHandler = new Handler(workerThread.getLooper());
        }

        workerHandler.post(new DownloadCompletedTask(this, downId));

        return START_REDELIVER_INTENT;
    }
}
