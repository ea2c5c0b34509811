/*
 * Collects ids of theme download changes and starts the theme polling service each time one is
 * added. setQueueEmpty reports whether any ids arrived since the last call and drains them. The
 * static list is also the lock, so adders and drainers on different threads see consistent
 * contents. initContext must run first, because the stored context starts the service.
 */
package com.obtatec.change.business.download;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DownloadThemeMsgQueue {
    /**
     * This static list holds the pending ids, and every read and write is synchronized on it.
     */
    private static List<Long> sDownloadChangedMsg = new ArrayList<Long>();
    private Context mContext;

    private static class DownloadMsgQueueHolder {
        private static DownloadThemeMsgQueue sInstance = new DownloadThemeMsgQueue();
    }

    private DownloadThemeMsgQueue() {

    }

    public static DownloadThemeMsgQueue getInstance() {
        return DownloadMsgQueueHolder.sInstance;
    }

    public void initContext(Context context) {
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Context is not application!");
        }
        if (mContext == null) {
            mContext = context;
        }
    }

    /**
     * 添加数据库改动消息入队poll
     * 
     * @param id 消息Id
     */
    public void addMsgToQueue(long id) {
        synchronized (sDownloadChangedMsg) {
            sDownloadChangedMsg.add(id);
            // The service is started for every added id. If it is already running, it only
            // receives one more start request.
            Intent intent = new Intent(mContext, DownloadThemePollingService.class);
            mContext.startService(intent);
        }
    }

    /**
     * The ids act as signals only. With three queued ids this sets false and empties the list, and
     * a following call with nothing new sets true.
     */
    public void setQueueEmpty(AtomicBoolean empty) {
        synchronized (sDownloadChangedMsg) {
            if (sDownloadChangedMsg.isEmpty()) {
                empty.set(true);
            } else {
                empty.set(false);
                sDownloadChangedMsg.clear();
            }
        }
    }
}
