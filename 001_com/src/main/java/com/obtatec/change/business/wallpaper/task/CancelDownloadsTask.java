/*
 * Removes every download item listed by DownloadHelper through the DownloadManager2 singleton, as
 * a WallpaperTask.
 */
package com.obtatec.change.business.wallpaper.task;

import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.download.DownloadManager2;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;

import java.util.List;

public class CancelDownloadsTask implements WallpaperTask {

    @Override
    public void run() {
        try {
            List<WallPaperDownloadItem> downloadItems = DownloadHelper.getAllItems();
            // An exception from any removal ends the loop and is only printed, so the items after
            // it are not removed.
            for (WallPaperDownloadItem item : downloadItems) {
                DownloadManager2.getInstance().removeDownload(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
