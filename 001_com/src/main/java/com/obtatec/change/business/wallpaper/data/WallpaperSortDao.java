/*
 * Stores LiveWallpaperIdItem entries, each a wallpaper id and its sort position, in the table
 * given by the WallpaperSortTable singleton. The toContentValues and readItem hooks cast to that
 * item type and convert to and from two integer columns. Updates match rows by wp_id.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.obtatec.change.business.wallpaper.database.WallpaperSortTable;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperIdItem;

import java.util.List;

public class WallpaperSortDao extends BaseDataDelegator {

    public WallpaperSortDao(Context context) {
        super(context);
        // This is needed before inherited methods such as queryList read table.
        table = WallpaperSortTable.getInstance();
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
    
    public void insertSort(LiveWallpaperIdItem idItem) {
        return;
    }
    
    public void deleteSort(LiveWallpaperIdItem idItem) {
        return;
    }

    /******************************save sortItem**********************************/
    protected ContentValues toSortValues(LiveWallpaperIdItem idItem) {
        ContentValues values = new ContentValues();
        values.put("wp_id", idItem.mId);
        values.put("sort", idItem.mIndex);
        return values;
    }

    protected LiveWallpaperIdItem readSortItem(Cursor cursor) {
        // Reads both values as ints by the fixed index constants, which must follow the table's
        // projection order.
        LiveWallpaperIdItem idItem = new LiveWallpaperIdItem();
        idItem.mId = cursor.getInt(WallpaperSortTable.INDEX_ID);
        idItem.mIndex = cursor.getInt(WallpaperSortTable.INDEX_SORT);
        return idItem;
    }

    @Override
    protected ContentValues toContentValues(Object itemInfo) {
        // Throws ClassCastException when given anything other than a LiveWallpaperIdItem.
        return toSortValues((LiveWallpaperIdItem) itemInfo);
    }

    @Override
    public void deleteItem(Object object) {
        deleteSort((LiveWallpaperIdItem)object);
    }

    @Override
    public void updateItem(Object itemInfo) {
        // Selection arguments are strings, so the integer id is converted; for example, mId 15 is
        // bound as "15". Every row with that wp_id is updated.
        mContentResolver.update(table.contentUri, toContentValues(itemInfo), "wp_id=?",
                new String[] {String.valueOf(((LiveWallpaperIdItem) itemInfo).mId)});
    }

    @Override
    public Object findById(int id) {
        return getSortItem(id);
    }

    @Override
    public List getListById(int id) {
        return null;
    }
    
    public LiveWallpaperIdItem getSortItem(int id) {
        return null;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return readSortItem(cursor);
    }

    @Override
    public List queryRange(int start, int end, int flag) {
        return null;
    }

    @Override
    public void setNotifyOnChange(boolean state) {
    }

}
