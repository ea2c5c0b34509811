/*
 * Polling loop, run on the manager's check thread, that finds downloads which vanished from the
 * live list. In each pass, at most once per ThrottleTimer window, it compares the saved records
 * with the list, reports each missing one as MSG_DOWNLOAD_FAILED with FAIL_USER_CANCEL, and stops
 * when no saved records remain or the manager stops. running stays true while run loops, which
 * startCancelChecker uses to avoid posting the monitor twice.
 */
package com.android.launcher2.download;

import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

class DownloadMonitor implements Runnable {

    final DownloadAppManagerImpl owner;

    private boolean running;
    private ThrottleTimer throttle;
    private ArrayList cancelled;

    DownloadMonitor(DownloadAppManagerImpl owner) {
        this.owner = owner;
        running = false;
        throttle = new ThrottleTimer(owner);
        cancelled = new ArrayList();
    }

    private void sendMessage(Object obj, int what, int arg) {
        if (DownloadAppManagerImpl.isRunning()) {
            Message message = Message.obtain();
            message.obj = obj;
            message.what = what;
            message.arg1 = arg;

            DownloadAppManagerImpl.getInstance().getMessageHandler().sendMessage(message);
        }
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        running = true;

        do {
            if (!DownloadAppManagerImpl.sRunning)
                break;

            // continue jumps to the always-true condition, so the loop re-checks sRunning and the
            // timer with no pause until the window opens.
            if (throttle.shouldThrottle())
                continue;

            ArrayList downloadingList = DownloadAppManagerImpl.getInstance()
                    .getDownloadingApps();
            owner.collectCancelled(downloadingList, cancelled);

            if (cancelled.size() != 0) {
                Iterator iter = cancelled.iterator();
                while (iter.hasNext()) {
                    String packageName = (String) iter.next();
                    Log.i("DownloadAppImpl", "find the cancel download item ----> " + packageName);
                    sendMessage(packageName, CallBackMsg.MSG_DOWNLOAD_FAILED, DownloadFail.FAIL_USER_CANCEL);
                }
            }

            // Cleared on every pass, so each vanished package is reported once.
            cancelled.clear();
            if (owner.countPendingDownloads() == 0)
                break;

        } while (true);

        running = false;
    }
}
