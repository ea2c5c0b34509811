/*
 * Reads and writes wallpaper items in the ad-picture content provider table. Each cursor row is
 * turned into a WallpaperNetItem by fillItem, and each item is turned back into column values by
 * buildValues. Single-item methods call the ContentResolver directly. The list methods collect one
 * ContentProviderOperation per item and apply them in a single batch under the outsystem
 * authority. After a write returns, and only while notifyOnChange is set, a
 * MSG_WALLPAPER_CACHE_DATA_CHANGE message goes to the framework carrying the item or list, the
 * change type, and 1 for a single item or 2 for a list. Deletes here match on gn_wp_id, and
 * updates match on the row's _id.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.obtatec.change.business.wallpaper.database.AdPicProviderConfig;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class WallpaperAdPicDataDelegator extends BaseDataDelegator {
    private static final String TAG = "WallPaperAdPicDataDelegator";

    public WallpaperAdPicDataDelegator(Context context) {
        super(context);
        // Binds this delegator to the ad-picture provider config and caches contentUri from
        // table.contentUri, so both names refer to the same Uri in later calls.
        table = AdPicProviderConfig.getInstance();
        contentUri = table.contentUri;
    }

    /**
     * Copies the row the cursor is on into item. The first three values are read by position: i
     * post-increments from 0 to 2, so the projection must start with the row id, the gn wallpaper
     * id and the name, in that order. Every later column is found through its AdPicProviderConfig
     * index constant instead, so its place in the projection is taken from that config.
     */
    private void fillItem(Cursor c, WallpaperNetItem item) {
        int i = 0;
        item.mId = c.getInt(i++);
        item.mGNwallpaperId = c.getInt(i++);
        item.mName = c.getString(i++);
        item.mType = c.getInt(AdPicProviderConfig.INDEX_TYPE);
        item.mUpdateTime = c.getLong(AdPicProviderConfig.INDEX_UPDATE_TIME);
        item.mLocalFilePath = c.getString(AdPicProviderConfig.INDEX_LOCAL_FILEPATH);
        
        item.mGNThumbNailUrl = c.getString(AdPicProviderConfig.INDEX_GN_THMBNL_URL);
        item.mGNFilePath = c.getString(AdPicProviderConfig.INDEX_GN_FILEPATH);
        item.mDesc = c.getString(AdPicProviderConfig.INDEX_DESC);
        item.mSize = c.getLong(AdPicProviderConfig.INDEX_SIZE);
        item.mDownloadCount = c.getInt(AdPicProviderConfig.INDEX_DOWNLOAD_COUNT);
        item.mLikeCount = c.getInt(AdPicProviderConfig.INDEX_LIKE_COUNT);
        item.mAuthorName = c.getString(AdPicProviderConfig.INDEX_AUTHOR_NAME);
        item.mSuffix = c.getString(AdPicProviderConfig.INDEX_SUFFIX);
    }

    protected WallpaperNetItem parseItem(Cursor c) {
        return null;
    }

    @Override
    public void clearTable() {
        // empty
    }

    /**
     * Returns every row in table.sortOrder. It returns null, not an empty list, when the cursor is
     * null, has no rows, or the query throws, so callers must check for null.
     */
    @Override
    public List queryAll() {
        Cursor c = null;
        List list = null;
        try {
            c = mContentResolver.query(contentUri, table.projectionColumns, null, null, table.sortOrder);
            // moveToFirst runs only after the row-count check, so the do-while loop never reads
            // from an empty cursor.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                list = new ArrayList();
                do {
                    WallpaperNetItem item = new WallpaperNetItem();
                    fillItem(c, item);
                    list.add(item);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the cursor even when fillItem throws partway through the
            // rows.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    @Override
    public List queryRange(int start, int size, int total) {
        return null;
    }

    /**
     * Builds one delete per item matched on gn_wp_id, so every row sharing that wallpaper id is
     * removed. The casts run before the try block, so an element that is not a WallpaperNetItem
     * throws out of this method before anything is deleted.
     */
    @Override
    public void deleteList(List items) {
        Uri uri = table.contentUri;
        ContentProviderOperation.Builder builder;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object obj : items) {
            WallpaperNetItem item = (WallpaperNetItem) obj;
            builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection("gn_wp_id=?", new String[] { String.valueOf(item.mGNwallpaperId) });
            ops.add(builder.build());
        }
        try {
            // All deletions go through one applyBatch call, and the message below is sent only if
            // that call returns. Unlike updateList and insertList, this method also prints and
            // swallows any other Exception from the batch.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                // The message carries the whole list, TYPE_DELETE, and 2 to mark a list payload;
                // the single-item methods pass 1.
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, items, TYPE_DELETE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByIds(List id) {
        // empty
    }
    
    /**
     * Updates each item's row, matched on its mId, with every column from buildValues, so all
     * mapped columns are overwritten with the item's current fields, nulls included. An empty list
     * still reaches applyBatch and, when notifying, still sends the message.
     */
    @Override
    public void updateList(List items) {
        ArrayList<ContentProviderOperation> operations;
        operations = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        for (Object obj : items) {
            WallpaperNetItem item = (WallpaperNetItem) obj;
            builder = ContentProviderOperation.newUpdate(contentUri);
            builder.withSelection("_id=?", new String[] { String.valueOf(item.mId) });
            ContentValues values = buildValues(item);
            builder.withValues(values);
            operations.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", operations);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, items, TYPE_UPDATE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定的数据项
     */
    public void deleteItem(WallpaperNetItem item) {
        // A null item is ignored and sends no notification.
        if (item == null)
            return;
        String strWhere = "gn_wp_id=?";
        String[] strArray = new String[] { String.valueOf(item.mGNwallpaperId) };
        // Removes every row whose gn_wp_id matches. That can be several rows, since getListById
        // can return more than one row for the same id.
        mContentResolver.delete(table.contentUri, strWhere, strArray);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_DELETE, 1);
            framework.send(msg);
        }
    }

    @Override
    public List queryPage(int currentCount, int quantity) {
        return null;
    }

    /**
     * buildValues puts no _id, so the provider assigns the row id. The Uri returned by insert is
     * discarded, so item.mId is not updated.
     */
    public void insertItem(WallpaperNetItem item) {
        mContentResolver.insert(contentUri, buildValues(item));
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_INSERT, 1);
            framework.send(msg);
        }
    }

    /**
     * Matches on mId, which must hold the row's _id, as fillItem sets it. The item must be
     * non-null, or reading mId throws.
     */
    public void updateItem(WallpaperNetItem item) {
        String whereClause = "_id=?";
        String[] selectionArgs = { String.valueOf(item.mId) };
        mContentResolver.update(contentUri, buildValues(item), whereClause, selectionArgs);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_UPDATE, 1);
            framework.send(msg);
        }
    }

    /**
     * The Object overloads cast their argument and forward to the typed methods; an argument of
     * another type throws ClassCastException.
     */
    @Override
    public void insertItem(Object object) {
        this.insertItem((WallpaperNetItem) object);
    }

    @Override
    protected ContentValues toContentValues(Object wallpaperNetItem) {
        return buildValues((WallpaperNetItem) wallpaperNetItem);
    }

    @Override
    public void deleteItem(Object object) {
        this.deleteItem((WallpaperNetItem) object);
    }

    @Override
    public void updateItem(Object object) {
        WallpaperNetItem item = (WallpaperNetItem) object;
        this.updateItem(item);
    }

    /**
     * Maps item fields to column names for both insert and update. _id is left out, so updates
     * never change it. The keys must match the provider's column names exactly, including the
     * upper-case DESC and SIZE.
     */
    protected ContentValues buildValues(WallpaperNetItem item) {
        ContentValues values = new ContentValues();
        values.put("gn_wp_id", item.mGNwallpaperId);
        values.put("name", item.mName);
        values.put("gn_thmbnl_url", item.mGNThumbNailUrl);
        values.put("gn_filepath", item.mGNFilePath);
        values.put("DESC", item.mDesc);
        values.put("SIZE", item.mSize);
        values.put("type", item.mType);
        values.put("download_count", item.mDownloadCount);
        values.put("like_count", item.mLikeCount);
        values.put("author_name", item.mAuthorName);
        values.put("update_time", item.mUpdateTime);
        values.put("local_filepath", item.mLocalFilePath);
        values.put("suffix", item.mSuffix);
        return values;
    }

    /**
     * Looks up by gn wallpaper id, not by _id, and returns the first match or null.
     */
    @Override
    public Object findById(int id) {
        return queryItemByWallpaperId(id);
    }
    
    /**
     * Returns all rows with the given gn wallpaper id, lowest _id first. Unlike queryAll, the list
     * is created up front, so this returns an empty list and never null when nothing matches or
     * the query fails.
     */
    @Override
    public List getListById(int wallPaperId) {
        List<WallpaperNetItem> listItems = new ArrayList<WallpaperNetItem>();
        Cursor cursor = null;
        try {
            String[] arg = new String[] { String.valueOf(wallPaperId)};
            cursor =  mContentResolver.query(contentUri, table.projectionColumns, "gn_wp_id=?", arg, "_id ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    WallpaperNetItem item = new WallpaperNetItem();
                    fillItem(cursor, item);
                    listItems.add(item);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return listItems;
    }

    /**
     * When several rows share the wallpaper id, only the first in table.sortOrder is returned. A
     * null result means either no match or a failed query.
     */
    public WallpaperNetItem queryItemByWallpaperId(int wallPaperId) {
        WallpaperNetItem item = null;
        Cursor c = null;
        try {
            String[] arg = new String[] { String.valueOf(wallPaperId)};
            c =  mContentResolver.query(contentUri, table.projectionColumns, "gn_wp_id=?", arg, table.sortOrder);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                item = new WallpaperNetItem();
                fillItem(c, item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return item;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return parseItem(cursor);
    }

    /**
     * This flag gates every change message sent by this delegator's write methods.
     */
    @Override
    public void setNotifyOnChange(boolean doNotify) {
        notifyOnChange = doNotify;
    }

    /**
     * Inserts every item in one batch. RemoteException and OperationApplicationException are
     * printed and swallowed, so the caller gets no sign of failure and no message is sent.
     */
    @Override
    public void insertList(List items) {
        ArrayList<ContentProviderOperation> operations;
        operations = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        for (Object obj : items) {
            WallpaperNetItem item = (WallpaperNetItem) obj;
            builder = ContentProviderOperation.newInsert(contentUri);
            ContentValues values = buildValues(item);
            builder.withValues(values);
            operations.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", operations);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, items, TYPE_INSERT, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }
}
