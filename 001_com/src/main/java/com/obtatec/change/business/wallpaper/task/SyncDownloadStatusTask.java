/*
 * Reconciles the saved download list with the download database. run clears DownloadHelper's
 * in-memory items and loads the items kept in the repository returned by getFavoriteDao. It then
 * looks up their download ids through DownloadDbHelper and re-adds to DownloadHelper only the
 * items found there with an active status. Last, it rewrites the repository from DownloadHelper,
 * so items missing from the database or in another state are dropped from both.
 */
package com.obtatec.change.business.wallpaper.task;

import android.database.Cursor;

import com.obtatec.change.business.download.DownloadDbHelper;
import com.obtatec.change.business.download.DownloadHelper;
import com.obtatec.change.business.download.DownloadManager2;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.WallPaperDownloadItem;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SyncDownloadStatusTask implements WallpaperTask {

    private BaseDataDelegator getRepository() {
        return WallpaperCacheManager.getInstance().getFavoriteDao();
    }

    private void refreshRepository() {
        getRepository().clearTable();
        getRepository().insertList(DownloadHelper.getAllItems());
    }

    private void clearDownloadCache() {
        DownloadHelper.clearItems();
    }

    /**
     * Fills each mapped item from its download database row and appends its id to realIds. On an
     * exception the ids read so far are kept, and the cursor is still closed.
     */
    private void queryDbByIds(List<Long> realIds, Map<Long, WallPaperDownloadItem> downloadMap, long[] ids) {
        LogUtil2.logDebug(DownloadManager2.TAG,"queryDbByIds");
        Cursor queryCursor = null;
        try {
            queryCursor = DownloadDbHelper.getInstance().queryDownloads(ids);
            while (queryCursor.moveToNext()) {
                // The _id is read as an int and widened to long to match the map keys.
                long downloadId = queryCursor.getInt(queryCursor.getColumnIndex("_id"));
                WallPaperDownloadItem downloadItem = downloadMap.get(downloadId);
                DownloadDbHelper.getInstance().fillItemFromCursor(queryCursor, downloadItem);
                realIds.add(downloadId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (queryCursor != null) {
                queryCursor.close();
            }
        }
    }

    /**
     * ids must have one slot per item; if several items share a downloadId, the map keeps only the
     * last one.
     */
    private void fillIdsAndMap(List<WallPaperDownloadItem> downloadingItems, long[] ids, Map<Long, WallPaperDownloadItem> downloadMap) {
        int index = 0;
        for (WallPaperDownloadItem downloadItem : downloadingItems) {
            ids[index] = downloadItem.downloadId;
            downloadMap.put(downloadItem.downloadId, downloadItem);
            index++;
        }
    }

    private void updateStatuses(Map<Long, WallPaperDownloadItem> downloadMap, List<Long> realIds) {
        for (Long id : realIds) {
            WallPaperDownloadItem downloadItem = downloadMap.get(id);
            // Ids found in the database whose item is not in an active state are not re-added, so
            // refreshRepository leaves them out.
            if (downloadItem != null && isActiveStatus(downloadItem.mStatus)) {
                DownloadHelper.addItem(downloadItem);
            }
        }
    }

    // Status codes that count as an unfinished download
    private boolean isActiveStatus(int status) {
        return status == DownloadHelper.STATE_PENDING || status == DownloadHelper.STATE_FAILED_TEMP || status == DownloadHelper.STATE_STARTED
                || status == DownloadHelper.STATE_ERROR;
    }

    @Override
    public void run() {
        try {
            // Clearing first makes DownloadHelper hold only what updateStatuses adds. With an
            // empty repository the cache stays cleared and the repository is left untouched.
            clearDownloadCache();
            List<WallPaperDownloadItem> downloadingItems = getRepository().queryAll();
            if (!downloadingItems.isEmpty()) {
                long[] ids = new long[downloadingItems.size()];
                Map<Long, WallPaperDownloadItem> downloadMap = new HashMap<Long, WallPaperDownloadItem>();
                fillIdsAndMap(downloadingItems, ids, downloadMap);

                List<Long> realIds = new ArrayList<Long>();
                queryDbByIds(realIds, downloadMap, ids);
                updateStatuses(downloadMap, realIds);
                refreshRepository();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
