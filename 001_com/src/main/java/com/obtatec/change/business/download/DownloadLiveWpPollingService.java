/*
 * Supplies the live wallpaper specifics to a DownloadPollingService: its timer task, the item list
 * and id array from DownloadHelper, and the progress message code.
 */
package com.obtatec.change.business.download;

import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;
import com.obtatec.change.framework.MessageConstants;

/**
 * Polls live wallpaper downloads; posts MSG_LIVEWP_DOWNLOAD_PROGRESS with their items.
 */
public class DownloadLiveWpPollingService extends DownloadPollingService {

    @Override
    protected TimerTask createPollTask() {
        return new DownloadLiveWpPollTask(this);
    }

    @Override
    protected List getItems() {
        return DownloadHelper.getLiveWpItems();
    }

    @Override
    protected long[] getIds() {
        return DownloadHelper.getLiveWpIdArray();
    }

    @Override
    protected int getProgressMessage() {
        return MessageConstants.MSG_LIVEWP_DOWNLOAD_PROGRESS;
    }

    @Override
    protected boolean checkAndClear() {
        // The notifier reports through this flag instead of a return value. It starts false, so
        // true is returned only when checkAndClear sets it.
        AtomicBoolean cleared = new AtomicBoolean();
        DownloadLiveWpNotifier.getInstance().checkAndClear(cleared);
        return cleared.get();
    }
}
