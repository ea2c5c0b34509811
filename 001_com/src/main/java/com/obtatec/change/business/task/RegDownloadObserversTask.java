/*
 * Registers a DownloadManImpl content observer for the download id of each item in
 * DownloadDataCacheManager's full download list.
 */
package com.obtatec.change.business.task;

import com.obtatec.change.business.download.DownloadDataCacheManager;
import com.obtatec.change.business.download.DownloadManImpl;
import com.obtatec.change.business.model.DownloadItem;

import java.util.List;

public class RegDownloadObserversTask implements Task {
    @Override
    public void run() {
        // The first exception ends the loop and is printed; observers registered before it stay
        // registered.
        try {
            List<DownloadItem> existDownloads = DownloadDataCacheManager.getAllDownloadList();
            for (DownloadItem downloadItem: existDownloads) {
                DownloadManImpl.getInstance().registeContentObserver(downloadItem.mDownloadId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
