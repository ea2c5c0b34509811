/*
 * Stores LiveWallpaperLikeCountItem records, holding a like count, last-update time and liked flag
 * per live wallpaper id, through LikeCountContract.CONTENT_URI. The overridden insertItem,
 * updateItem and deleteItem cast their argument and call typed methods that select rows with
 * "live_wp_id=?". Inserting first deletes any rows for the same id, so an insert acts as a
 * replace. getLikeCountItem reads one record back by id.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.wallpaper.database.LikeCountContract;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperLikeCountItem;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;

public class LiveWallpaperLikeCountDao extends BaseDataDelegator {
    /**
     * Hides the base TAG only within this class.
     */
    private static final String TAG = LiveWallpaperLikeCountDao.class.getSimpleName();

    public LiveWallpaperLikeCountDao(Context context) {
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
     * The delete runs first so that, once the insert succeeds, only the new row exists for this
     * id. For example, inserting id 5 twice leaves one row, not two. The two calls are separate,
     * not one batch.
     */
    public void insertLikeCount(LiveWallpaperLikeCountItem downCountItem) {
        LogUtil2.logDebug(TAG, "insertItem " + downCountItem);
        deleteLikeCount(downCountItem);
        mContentResolver.insert(LikeCountContract.CONTENT_URI, toLikeCountValues(downCountItem));
    }

    /**
     * Removes every row whose live_wp_id matches the item's id.
     */
    public void deleteLikeCount(LiveWallpaperLikeCountItem likeCountItem) {
        LogUtil2.logDebug(TAG, "delete item " + likeCountItem);
        String[] args = {String.valueOf(likeCountItem.mLiveWallpaperId)};
        mContentResolver.delete(LikeCountContract.CONTENT_URI, "live_wp_id=?", args);
    }
    
    /**
     * Rewrites all four columns on matching rows, but adds no row when none exists.
     */
    public void updateLikeCount(LiveWallpaperLikeCountItem likeCountItem) {
        String[] args = { String.valueOf(likeCountItem.mLiveWallpaperId) };
        ContentValues values = toLikeCountValues(likeCountItem);
        mContentResolver.update(LikeCountContract.CONTENT_URI, values, "live_wp_id=?", args);
    }

    @Override
    public void insertItem(Object itemInfo)  {
        // Routes through insertLikeCount, so the base single-row insert is replaced by the
        // delete-then-insert path.
        insertLikeCount((LiveWallpaperLikeCountItem) itemInfo);
    }

    /******************************save item**********************************/
    protected ContentValues toContentValues(Object itemInfo) {
        return toLikeCountValues((LiveWallpaperLikeCountItem) itemInfo);
    }

    @Override
    public void deleteItem(Object itemInfo) {
        deleteLikeCount((LiveWallpaperLikeCountItem) itemInfo);
    }

    @Override
    public void updateItem(Object itemInfo) {
        updateLikeCount((LiveWallpaperLikeCountItem) itemInfo);
    }

    /**
     * mHasLiked is stored in the done column and read back with getInt.
     */
    protected ContentValues toLikeCountValues(LiveWallpaperLikeCountItem likeCountItem) {
        ContentValues values = new ContentValues();
        values.put("live_wp_id", likeCountItem.mLiveWallpaperId);
        values.put("like_count", likeCountItem.mLikeCount);
        values.put("last_updatetime", likeCountItem.mLastUpdateTime);
        values.put("done", likeCountItem.mHasLiked);
        return values;
    }

    @Override
    public Object findById(int id) {
        return getLikeCountItem(id);
    }

    @Override
    public List getListById(int id) {
        return null;
    }
    
    /**
     * Returns null when nothing matches or the query throws. Only the first row is read, and the
     * id is taken from the argument rather than the cursor.
     */
    public LiveWallpaperLikeCountItem getLikeCountItem(int liveWallpaperId) {
        Cursor c = null;
        LiveWallpaperLikeCountItem likeCountItem = null;
        try {
            String[] args = { String.valueOf(liveWallpaperId) };
            c = mContentResolver.query(LikeCountContract.CONTENT_URI, LikeCountContract.getQueryColumns(),
                                       "live_wp_id=?", args, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                likeCountItem = new LiveWallpaperLikeCountItem();
                likeCountItem.mLiveWallpaperId = liveWallpaperId;
                // The pre-increment skips column 0. The like count comes from column 1, the update
                // time from column 2 and the liked flag from column 3, following
                // LikeCountContract.getQueryColumns().
                int index = 0;
                likeCountItem.mLikeCount = c.getLong(++index);
                likeCountItem.mLastUpdateTime = c.getLong(++index);
                likeCountItem.mHasLiked = c.getInt(++index);
            }
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "getOneResult Exception " + e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return likeCountItem;
    }

    protected LiveWallpaperLikeCountItem readLikeCountItem(Cursor cursor) {
        return null;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return readLikeCountItem(cursor);
    }

    @Override
    public List queryRange(int start, int end, int flag) {
        return null;
    }

    @Override
    public void setNotifyOnChange(boolean state) {
    }

}
