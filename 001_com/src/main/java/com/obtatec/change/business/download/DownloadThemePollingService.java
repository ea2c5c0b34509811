/*
 * Theme flavour of the polling service. Items, ids and the message code come from the theme side
 * of DownloadHelper, and polling may stop only when both the theme notifier and the theme message
 * queue agree.
 */
package com.obtatec.change.business.download;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import com.obtatec.change.framework.MessageConstants;

/**
 * Polls theme downloads; posts MSG_THEME_DOWNLOAD_PROGRESS with the theme items.
 */
public class DownloadThemePollingService extends DownloadPollingService {

    @Override
    protected TimerTask createPollTask() {
        return new DownloadThemePollTask(this);
    }

    @Override
    protected List getItems() {
        return DownloadHelper.getThemeItems();
    }

    @Override
    protected long[] getIds() {
        return DownloadHelper.getThemeIdArray();
    }

    @Override
    protected int getProgressMessage() {
        return MessageConstants.MSG_THEME_DOWNLOAD_PROGRESS;
    }

    @Override
    protected boolean checkAndClear() {
        AtomicBoolean notifier = new AtomicBoolean();
        AtomicBoolean queue = new AtomicBoolean();
        // Both objects are asked on every call before either answer is read, so one result never
        // skips the other check.
        DownloadThemeNotifier.getInstance().checkAndClear(notifier);
        DownloadThemeMsgQueue.getInstance().setQueueEmpty(queue);
        return notifier.get() && queue.get();
    }
}
