/*
 * Stores LiveWallPaperDetailItem objects in the table described by the WallpaperDetailTable
 * singleton. The constructor assigns that table so the inherited query and insert methods have a
 * URI and projection. The toContentValues and readItem hooks cast to this item type and delegate
 * to the conversion methods here. Updates match rows by the wp_id column, and the item's URL list
 * is flattened into one text column and split again on read.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.wallpaper.database.WallpaperDetailTable;
import com.obtatec.change.business.wallpaper.model.LiveWallPaperDetailItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveWallpaperDetailDao extends BaseDataDelegator {

    public LiveWallpaperDetailDao(Context context) {
        super(context);
        // This must run before any inherited method reads table, because the base constructor does
        // not set it.
        table = WallpaperDetailTable.getInstance();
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
    
    public void insertDetail(LiveWallPaperDetailItem detailItem) {
        return;
    }
    
    public void deleteDetail(LiveWallPaperDetailItem detailItem) {
        return;
    }

    /******************************save detailItem**********************************/
    protected ContentValues toDetailValues(LiveWallPaperDetailItem detailItem) {
        // Each field goes into its own column. urlList must be non-null, since the loop below
        // reads it directly.
        ContentValues values = new ContentValues();
        values.put("wp_id", detailItem.mId);
        values.put("name", detailItem.mName);
        values.put("downloadpath", detailItem.downloadPath);
        values.put("auth", detailItem.auth);
        values.put("status", detailItem.status);
        values.put("uploadtime", detailItem.updateTime);
        values.put("onlinetime", detailItem.onlineTime);
        values.put("downcount", detailItem.downloadCount);
        values.put("likecount", detailItem.likeCount);
        values.put("size", detailItem.size);
        values.put("conn", detailItem.conn);
        // Each URL is followed by an @, so ["a", "b"] is stored as "a@b@", and an empty list
        // stores an empty string.
        StringBuilder urlStr = new StringBuilder();
        for (Object url : detailItem.urlList) {
            urlStr.append(url).append("@");
        }
        values.put("url", urlStr.toString());
        return values;
    }

    /**
     * Reads columns by the fixed index constants, so those must match the order of the table's
     * projection. Every field is read as a string.
     */
    protected LiveWallPaperDetailItem readDetailItem(Cursor cursor) {
        LiveWallPaperDetailItem detailItem = new LiveWallPaperDetailItem();
        detailItem.mId = cursor.getString(WallpaperDetailTable.INDEX_ID);
        detailItem.mName = cursor.getString(WallpaperDetailTable.INDEX_NAME);
        detailItem.downloadPath = cursor.getString(WallpaperDetailTable.INDEX_DOWNLOAD_PATH);
        detailItem.auth = cursor.getString(WallpaperDetailTable.INDEX_AUTH);
        detailItem.status = cursor.getString(WallpaperDetailTable.INDEX_STATUS);
        detailItem.updateTime = cursor.getString(WallpaperDetailTable.INDEX_UPLOAD_TIME);
        detailItem.onlineTime = cursor.getString(WallpaperDetailTable.INDEX_ONLINE_TIME);
        detailItem.downloadCount = cursor.getString(WallpaperDetailTable.INDEX_DOWNCOUNT);
        detailItem.likeCount = cursor.getString(WallpaperDetailTable.INDEX_LIKE_COUNT);
        detailItem.size = cursor.getString(WallpaperDetailTable.INDEX_SIZE);
        detailItem.conn = cursor.getString(WallpaperDetailTable.INDEX_CONN);
        String urls = cursor.getString(WallpaperDetailTable.INDEX_URL);
        // String.split drops trailing empty strings, so "a@b@" gives ["a", "b"] and reverses
        // toDetailValues. An empty stored string gives one empty element. The url column must not
        // be null here.
        String[] urlArray = urls.split("@");
        // The array is copied into a new ArrayList so the list can grow, which the fixed-size
        // Arrays.asList view cannot.
        detailItem.urlList = new ArrayList<String>(Arrays.asList(urlArray));
        return detailItem;
    }

    @Override
    protected ContentValues toContentValues(Object itemInfo) {
        return toDetailValues((LiveWallPaperDetailItem) itemInfo);
    }

    @Override
    public void deleteItem(Object object) {
        deleteDetail((LiveWallPaperDetailItem) object);
    }

    @Override
    public void updateItem(Object itemInfo) {
        // Matches on wp_id using the item's mId and updates every row with that id. The cast
        // throws ClassCastException for other item types.
        mContentResolver.update(table.contentUri, toContentValues(itemInfo), "wp_id=?",
                new String[] {((LiveWallPaperDetailItem) itemInfo).mId});
    }

    @Override
    public Object findById(int id) {
        return getDetailItem(id);
    }

    @Override
    public List getListById(int id) {
        return null;
    }
    
    public LiveWallPaperDetailItem getDetailItem(int wallpaperId) {
        return null;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return readDetailItem(cursor);
    }

    @Override
    public List queryRange(int start, int end, int flag) {
        return null;
    }

    @Override
    public void setNotifyOnChange(boolean state) {
    }

}
