/*
 * Keeps a download list's progress current while downloads of one kind change. The first start
 * command schedules a Timer that polls at once and then every second on the Timer's thread. Each
 * poll fetches the subclass's items and ids and lets DownloadDbHelper sync the items from the
 * provider. When the sync returns true, the items are posted under the subclass's message code.
 * When the subclass's checkAndClear and DownloadDbHelper both report nothing left, the timer is
 * cancelled and the service stops itself.
 */
package com.obtatec.change.business.download;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Started by a notifier each time the downloads provider reports a change. While it runs, a Timer
 * re-reads the downloads of one kind every second, posts their progress on MessageCenter and
 * stops once no change came in since the last poll and none of them is still running.
 */
public abstract class DownloadPollingService extends Service {
    private static final String TAG = "DownloadPollingService";
    private static final long POLL_PERIOD_MS = 1000;

    /**
     * Non-null only while polling; every read and write of it happens in a synchronized method.
     */
    private Timer mTimer;

    protected abstract List getItems();

    protected abstract long[] getIds();

    protected abstract int getProgressMessage();

    /**
     * True when no change was reported since the last call.
     */
    protected abstract boolean checkAndClear();

    protected TimerTask createPollTask() {
        return new TimerTask() {
            @Override
            public void run() {
                pollDownloadChange();
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public synchronized int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated starts while a timer exists add no second timer; a start after stopPolling
        // builds a new one.
        if (mTimer == null) {
            mTimer = new Timer();
            mTimer.schedule(createPollTask(), 0, POLL_PERIOD_MS);
        }
        return START_NOT_STICKY;
    }

    void pollDownloadChange() {
        List items = getItems();
        long[] ids = getIds();
        // With no ids the provider is not queried and nothing is posted, but the stop check below
        // still runs.
        if (ids.length > 0 && DownloadDbHelper.getInstance().syncItemsWithCursor(items, ids)) {
            MessageCenter.getInstance().send(
                    MessageHelper.obtainMessage(getProgressMessage(), items, 0, 0));
        }
        // Short-circuit && keeps hasPendingChange from running unless checkAndClear returned true.
        if (checkAndClear() && !DownloadDbHelper.getInstance().hasPendingChange(items)) {
            LogUtil2.logDebug(TAG, "no pending download, stop " + getClass().getSimpleName());
            stopPolling();
            stopSelf();
        }
    }

    private synchronized void stopPolling() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        stopPolling();
        super.onDestroy();
    }
}
