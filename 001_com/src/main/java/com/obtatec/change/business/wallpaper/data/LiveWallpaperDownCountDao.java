/*
 * Stores LiveWallpaperDownCountItem records, holding a download count and last-update time per
 * live wallpaper id. It goes through DownloadCountContract2.CONTENT_URI rather than through the
 * inherited table field. The overridden insertItem, updateItem and deleteItem cast their argument
 * and call typed methods, each of which selects rows with "live_wp_id=?" bound to the item's id.
 * getDownCountItem reads a single record back by id.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.wallpaper.database.DownloadCountContract2;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperDownCountItem;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;

public class LiveWallpaperDownCountDao extends BaseDataDelegator {
    /**
     * Hides the base class's TAG for code in this class only; inherited methods still log under
     * the base value.
     */
    private static final String TAG = LiveWallpaperDownCountDao.class.getSimpleName();
    
    public LiveWallpaperDownCountDao(Context context) {
        super(context);
    }

    @Override
    public List queryAll() {
        return null;
    }

    @Override
    public List queryPage(int pageNum, int pageSize) {
        return null;
    }

    @Override
    public void updateList(List list) {
    }
    
    @Override
    public void deleteList(List list) {
    }

    @Override
    public void replaceList(List list) {
    }
    
    /**
     * Inserts a new row without first removing an existing one for the same id.
     */
    public void insertDownCount(LiveWallpaperDownCountItem downCountItem) {
        LogUtil2.logDebug(TAG, "insertItem itemInfo " + downCountItem);
        mContentResolver.insert(DownloadCountContract2.CONTENT_URI,
                                toDownCountValues(downCountItem));
    }

    /**
     * Deletes every row whose live_wp_id equals the item's id, converted to text for the selection
     * argument.
     */
    public void deleteDownCount(LiveWallpaperDownCountItem downCountItem) {
        String[] args = {String.valueOf(downCountItem.mLiveWallpaperId)};
        mContentResolver.delete(DownloadCountContract2.CONTENT_URI, "live_wp_id=?",
                                args);
    }
    
    /**
     * Rewrites all three columns, including live_wp_id itself, on every row that matches the
     * item's id.
     */
    public void updateDownCount(LiveWallpaperDownCountItem downCountItem) {
        String[] args = {String.valueOf(downCountItem.mLiveWallpaperId)};
        ContentValues values = toDownCountValues(downCountItem);
        mContentResolver.update(DownloadCountContract2.CONTENT_URI, values,
                                "live_wp_id=?", args);
    }

    @Override
    public void insertItem(Object itemInfo)  {
        // Throws ClassCastException for any other item type.
        insertDownCount((LiveWallpaperDownCountItem) itemInfo);
    }

    /******************************save item**********************************/
    protected ContentValues toContentValues(Object itemInfo) {
        return toDownCountValues((LiveWallpaperDownCountItem) itemInfo);
    }

    @Override
    public void deleteItem(Object itemInfo) {
        deleteDownCount((LiveWallpaperDownCountItem) itemInfo);
    }

    @Override
    public void updateItem(Object itemInfo) {
        updateDownCount((LiveWallpaperDownCountItem) itemInfo);
    }

    protected ContentValues toDownCountValues(LiveWallpaperDownCountItem downCountItem) {
        ContentValues values = new ContentValues();
        values.put("live_wp_id", downCountItem.mLiveWallpaperId);
        values.put("download_count", downCountItem.mDownloadCount);
        values.put("last_updatetime", downCountItem.mUpdateTime);
        return values;
    }
    
    @Override
    public Object findById(int id) {
        return getDownCountItem(id);
    }

    @Override
    public List getListById(int id) {
        return null;
    }

    /**
     * Returns null when no row matches or the query throws. When several rows match, only the
     * first is read, and the id in the result comes from the argument, not the cursor.
     */
    public LiveWallpaperDownCountItem getDownCountItem(int liveWallpaperId) {
        Cursor c = null;
        LiveWallpaperDownCountItem downCountItem = null;
        try {
            String[] args = {String.valueOf(liveWallpaperId)};
            c = mContentResolver.query(DownloadCountContract2.CONTENT_URI, DownloadCountContract2.getQueryColumns(),
                                       "live_wp_id=?", args, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                downCountItem = new LiveWallpaperDownCountItem();
                downCountItem.mLiveWallpaperId = liveWallpaperId;
                // The pre-increment means column 0 is skipped and reading starts at 1. The count
                // comes from column 1 and the time from column 2, following the column order of
                // DownloadCountContract2.getQueryColumns().
                int index = 0;
                downCountItem.mDownloadCount = c.getLong(++index);
                downCountItem.mUpdateTime = c.getLong(++index);
            }
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "getOneResult Exception " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return downCountItem;
    }

    protected LiveWallpaperDownCountItem readDownCountItem(Cursor cursor) {
        return null;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return readDownCountItem(cursor);
    }

    @Override
    public List queryRange(int start, int end, int flag) {
        return null;
    }

    @Override
    public void setNotifyOnChange(boolean state) {
    }
}
