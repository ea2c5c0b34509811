/*
 * Wallpaper flavour of the polling service, using DownloadHelper's wallpaper items and ids and the
 * default poll task.
 */
package com.obtatec.change.business.download;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import com.obtatec.change.framework.MessageConstants;

/**
 * Polls wallpaper downloads; posts MSG_WP_DOWNLOAD_PROGRESS with the wallpaper items.
 */
public class DownloadWpPollingService extends DownloadPollingService {

    @Override
    protected List getItems() {
        return DownloadHelper.getWpItems();
    }

    @Override
    protected long[] getIds() {
        return DownloadHelper.getWpIdArray();
    }

    @Override
    protected int getProgressMessage() {
        return MessageConstants.MSG_WP_DOWNLOAD_PROGRESS;
    }

    @Override
    protected boolean checkAndClear() {
        // WpPollingManager reports through this flag; it starts false, so if it is left unset,
        // polling continues.
        AtomicBoolean cleared = new AtomicBoolean();
        WpPollingManager.getInstance().checkAndClear(cleared);
        return cleared.get();
    }
}
