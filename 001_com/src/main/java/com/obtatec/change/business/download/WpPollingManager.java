/*
 * Singleton queue of wallpaper download request ids, shared through a static list. enqueue adds an
 * id and starts DownloadWpPollingService, while checkAndClear lets a polling loop drain the queue.
 * setContext must run first with an Application; until then mContext is null, and enqueue fails.
 */
package com.obtatec.change.business.download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class WpPollingManager {
    private Context mContext;

    private static List pendingRequests = new ArrayList();

    WpPollingManager() {
    }

    public static WpPollingManager getInstance() {
        return WpPollingManagerHolder.INSTANCE;
    }

    public void enqueue(final long requestId) {
        synchronized (pendingRequests) {
            pendingRequests.add(requestId);
            Intent pollingIntent = new Intent(mContext, DownloadWpPollingService.class);
            mContext.startService(pollingIntent);
        }
    }

    public void checkAndClear(AtomicBoolean isLeaveWhile) {
        synchronized (pendingRequests) {
            if (pendingRequests.isEmpty()) {
                // An empty queue sets the flag to true; otherwise the flag is false and every
                // pending id is dropped at once.
                isLeaveWhile.set(true);
            } else {
                isLeaveWhile.set(false);
                pendingRequests.clear();
            }
        }
    }

    public void setContext(Context context) {
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Context is not application!");
        }
        // Only the first Application passed in is kept; later calls are ignored.
        if (mContext == null) {
            mContext = context;
        }
    }

}
