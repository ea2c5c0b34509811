/*
 * Saves and reloads daily recommendation groups and their wallpapers across three local tables:
 * bunch rows, bunch-to-wallpaper links, and wallpaper rows. saveToLocalCache splits a list of
 * daily items into those three sets and replaces the rows for each bunch id. loadLocalDailyItems
 * reads one page of bunch rows back, limited to dates before mBunchDate when that is set, and
 * rebuilds each item's wallpaper list from its links. mPageSize sets both the query limit and
 * whether getMessageType reports the last page.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.exception.ArgException;
import com.obtatec.change.business.wallpaper.model.BunchWallpaperRel;
import com.obtatec.change.business.wallpaper.model.WallpaperBunchItem;
import com.obtatec.change.business.wallpaper.model.WallpaperDailyRecmdItem;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.business.wallpaper.database.BunchProviderConfig;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperBunchCache {

    private static final String TAG = WallpaperBunchCache.class.getSimpleName();
    /**
     * Rows per page. It is the SQL limit and the threshold in getMessageType.
     */
    private int mPageSize;
    /**
     * When above 0, only bunches with bunch_date below this value are loaded; 0 applies no date
     * filter.
     */
    private long mBunchDate;
    /**
     * Stamped onto each saved bunch row by toBunchItem. It is 0 until setLastRequestTime is
     * called.
     */
    private long mLastRequestTime;

    public WallpaperBunchCache(Context context, long bunchDate, int pageSize) {

        // The context argument is not stored.
        mPageSize = 0;
        mBunchDate = 0;
        mLastRequestTime = 0;
        mPageSize = pageSize;
        mBunchDate = bunchDate;
    }

    private WallpaperBunchItem toBunchItem(WallpaperDailyRecmdItem dailyItem) {
        WallpaperBunchItem bunchItem = new WallpaperBunchItem();
        bunchItem.mGNBunchId = dailyItem.mGNBunchID;
        bunchItem.mBunchTitle = dailyItem.mDailyTitle;
        bunchItem.mBunchDate = dailyItem.mDate;
        bunchItem.mLastRequestTime = mLastRequestTime;
        bunchItem.mBunchColor = dailyItem.mColor;
        return bunchItem;
    }

    /**
     * Looks up each link's wpId in the wallpaper table, in link order. The list gets one entry per
     * link, including any empty lookup result, so its size always matches the link count.
     */
    private void fillNetWallpapers(WallpaperDailyRecmdItem dailyItem, List bunchRelations) {
        List wpNetItemList = new ArrayList();

        BaseDataDelegator wpTable = getWallpaperTable();
        for (Iterator iterator = bunchRelations.iterator(); iterator.hasNext(); ) {
            BunchWallpaperRel bunchRel = (BunchWallpaperRel) iterator.next();
            Object wpNetItem = wpTable.findById(bunchRel.wpId);
            wpNetItemList.add(wpNetItem);
        }

        dailyItem.mNetWallPaperList = wpNetItemList;
    }

    /**
     * Adds one link per wallpaper, so a bunch with three wallpapers adds three links that share
     * one bunch id.
     */
    private void fillBunchRelations(List relList, int bunchId, List wpNetItemList) {
        for (Iterator iterator = wpNetItemList.iterator(); iterator.hasNext(); ) {
            WallpaperNetItem wallpaper = (WallpaperNetItem) iterator.next();

            BunchWallpaperRel bunchRel = new BunchWallpaperRel();
            bunchRel.mGNBunchId = bunchId;
            bunchRel.wpId = wallpaper.mGNwallpaperId;

            relList.add(bunchRel);
        }

    }

    private WallpaperDailyRecmdItem toDailyRecmdItem(WallpaperBunchItem item) {
        WallpaperDailyRecmdItem dailyItem = new WallpaperDailyRecmdItem();
        dailyItem.mGNBunchID = item.mGNBunchId;
        dailyItem.mDailyTitle = item.mBunchTitle;
        dailyItem.mDate = item.mBunchDate;
        dailyItem.mLastRequestTime = item.mLastRequestTime;
        dailyItem.mColor = item.mBunchColor;
        return dailyItem;
    }

    protected BaseDataDelegator getBunchRelationTable() {
        return WallpaperCacheManager.getInstance().getPreviewDao();
    }

    protected BaseDataDelegator getWallpaperTable() {
        return WallpaperCacheManager.getInstance().getUserDao();
    }

    protected BaseDataDelegator getBunchWallpaperTable() {
        return WallpaperCacheManager.getInstance().getCategoryDao();
    }

    protected BaseDataDelegator getDailyRecmdTable() {
        return WallpaperCacheManager.getInstance().getTagDao();
    }

    protected BaseDataDelegator getBunchTable() {
        return WallpaperCacheManager.getInstance().getTagDao();
    }

    public List loadLocalDailyItems() {
        LogUtil2.logDebug(TAG, "getLocalCache");
        List dailyItemList = new ArrayList();
        BaseDataDelegator bunchTable = getBunchTable();
        BaseDataDelegator relTable = getBunchRelationTable();
        String selection = null;
        String selectionArgs[] = null;
        // The limit rides on the sort-order argument: sortOrder followed by " limit N", so a page
        // size of 20 appends " limit 20".
        String limit = BunchProviderConfig.getInstance().sortOrder + " limit "
                + mPageSize;
        // Paging cursor: with mBunchDate set, the selection is bunch_date<? with that value as its
        // only argument; otherwise both stay null.
        if (mBunchDate > 0L) {
            selection = "bunch_date<?";
            selectionArgs = (new String[]{
                    String.valueOf(mBunchDate)
            });
        }
        List bunchItemList = bunchTable.queryList(selection, selectionArgs, limit);
        for (Iterator iterator = bunchItemList.iterator(); iterator.hasNext(); ) {
            WallpaperDailyRecmdItem dailyItem = toDailyRecmdItem((WallpaperBunchItem) iterator.next());
            // Each bunch costs one link query plus one wallpaper lookup per link.
            fillNetWallpapers(dailyItem, relTable.getListById(dailyItem.mGNBunchID));
            dailyItemList.add(dailyItem);
        }

        return dailyItemList;
    }

    public void setLastRequestTime(long time) {
        mLastRequestTime = time;
    }

    public void saveToLocalCache(List wpDailyRecmdItemList) {
        LogUtil2.logDebug(TAG, "localize");
        // Null input throws before any table is touched. An empty list still runs the deletes and
        // inserts, with empty lists.
        if (wpDailyRecmdItemList == null)
            throw new NullPointerException("mWpDailyRecmdItemList==null");
        List wpItemList1 = new ArrayList();
        List bunchRelList = new ArrayList();
        List bunchList = new ArrayList();
        List deleteIdList = new ArrayList();
        WallpaperDailyRecmdItem dailyItem;
        for (Iterator iterator = wpDailyRecmdItemList.iterator(); iterator.hasNext(); ) {
            dailyItem = (WallpaperDailyRecmdItem) iterator.next();
            List wpItemList = dailyItem.mNetWallPaperList;
            // Each daily item must carry a non-null wallpaper list.
            wpItemList1.addAll(wpItemList);
            fillBunchRelations(bunchRelList, dailyItem.mGNBunchID, wpItemList);
            bunchList.add(toBunchItem(dailyItem));
            deleteIdList.add(Integer.valueOf(dailyItem.mGNBunchID));
        }

        BaseDataDelegator wpTabe = getWallpaperTable();
        // Change notifications are off only during the bulk wallpaper insert, and the finally
        // block turns them back on even if the insert throws.
        wpTabe.setNotifyOnChange(false);
        try {
            wpTabe.insertList(wpItemList1);
        } finally {
            wpTabe.setNotifyOnChange(true);
        }
        BaseDataDelegator relTable = getBunchRelationTable();
        // Old links and bunch rows for the same ids are deleted before the inserts, so saving a
        // bunch again replaces its wallpaper set instead of adding to it.
        relTable.deleteByIds(deleteIdList);
        relTable.insertList(bunchRelList);
        BaseDataDelegator bunchTable = getBunchTable();
        bunchTable.deleteByIds(deleteIdList);
        bunchTable.insertList(bunchList);
    }

    public int getMessageType(List wpDailyRecmdItemList) throws ArgException {
        LogUtil2.logDebug(TAG, "getMsgType");
        int msgType;
        if (wpDailyRecmdItemList == null)
            throw new ArgException("mWpDailyRecmdItemList==null");
        // A short page marks the end. With a page size of 10, 7 items give
        // MESSAGE_REQUEST_PAGE_LAST and 10 give MESSAGE_REQUEST_PAGE_MORE.
        if (wpDailyRecmdItemList.size() < mPageSize)
            msgType = MessageConstants.MESSAGE_REQUEST_PAGE_LAST;
        else
            msgType = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
        return msgType;
    }

    public boolean hasLocalData(List wpDailyRecmdItemList) {
        boolean hasData;
        // Null and empty both count as no data.
        if (wpDailyRecmdItemList == null || wpDailyRecmdItemList.size() == 0)
            hasData = false;
        else
            hasData = true;
        LogUtil2.logDebug(TAG, (new StringBuilder()).append("hasLocalData hasData =").append(hasData).toString());
        return hasData;
    }

}
