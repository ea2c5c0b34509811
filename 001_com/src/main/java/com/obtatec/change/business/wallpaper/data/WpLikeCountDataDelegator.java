/*
 * Keeps a per-wallpaper like count, the last request time and a done flag in the provider table at
 * WpLikeCountTable.CONTENT_URI. Rows are keyed by gn_wp_id rather than the provider's _id.
 * queryItem reads one row into a fresh item, and saveItem uses that result to choose between
 * insert and update. The typed methods do the work, and the Object overrides cast and forward to
 * them, with findById going through queryItem.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.change.business.wallpaper.database.WpLikeCountTable;
import com.obtatec.change.business.wallpaper.model.WpLikeCountItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WpLikeCountDataDelegator extends BaseDataDelegator {

    public WpLikeCountDataDelegator(Context context) {
        super(context);
    }

    @Override
    public void insertList(List insertList) {
        Uri uri = WpLikeCountTable.CONTENT_URI;
        ArrayList<ContentProviderOperation> insertOps = new ArrayList<ContentProviderOperation>();
        for (Iterator iterator = insertList.iterator(); iterator.hasNext();) {
            ContentProviderOperation.Builder builder = null;
            WpLikeCountItem item = (WpLikeCountItem) iterator.next();
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(toValues(item));
            insertOps.add(builder.build());
        }

        try {
            // All inserts are sent in one batch to a fixed authority string. Remote and apply
            // failures are printed only, so the caller cannot tell whether any rows were added.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", insertOps);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearTable() {
        mContentResolver.delete(WpLikeCountTable.CONTENT_URI, null, null);
    }

    @Override
    public List queryAll() {
        return null;
    }

    @Override
    public void deleteList(List deleteList) {

    }

    @Override
    public void replaceList(List replaceList) {

    }

    @Override
    public void updateList(List updateList) {

    }

    protected WpLikeCountItem fromCursor(Cursor cursor) {
        return null;
    }

    /**
     * Deletes every row whose gn_wp_id equals the item's id. For example, mGNId 42 becomes the
     * argument "42". deleteItem routes here.
     */
    public void removeItem(WpLikeCountItem item) {
        String selection = "gn_wp_id=?";
        String[] selectionArgs = new String[] {
                String.valueOf(item.mGNId)
        };

        mContentResolver.delete(WpLikeCountTable.CONTENT_URI, selection, selectionArgs);
    }

    @Override
    public List queryPage(int start, int pageSize) {
        return null;
    }

    public void insertItem(WpLikeCountItem item) {
        mContentResolver.insert(WpLikeCountTable.CONTENT_URI, toValues(item));
    }

    /**
     * Writes like_count and last_updatetime but leaves done unchanged, while the update branch of
     * saveItem writes done and leaves last_updatetime. updateItem routes here.
     */
    public void updateLikes(WpLikeCountItem item) {
        String selection = "gn_wp_id=?";
        String[] selectionArgs = new String[] {
                String.valueOf(item.mGNId)
        };

        ContentValues cv = new ContentValues();
        cv.put("like_count", item.mLikeCount);
        cv.put("last_updatetime", item.mLastRequestTime);
        mContentResolver.update(WpLikeCountTable.CONTENT_URI, cv, selection, selectionArgs);
    }

    @Override
    public void insertItem(Object item) {
        insertItem((WpLikeCountItem)item);
    }

    @Override
    protected ContentValues toContentValues(Object item) {
        return toValues((WpLikeCountItem)item);
    }

    @Override
    public void deleteItem(Object item) {
        removeItem((WpLikeCountItem)item);
    }

    @Override
    public void updateItem(Object item) {
        updateLikes((WpLikeCountItem)item);
    }

    public void saveItem(WpLikeCountItem item) {

        // Insert when no row exists for this id, otherwise update count and liked flag
        WpLikeCountItem exitItem = queryItem(item.mGNId);
        // queryItem never returns null, so this dereference cannot fail. The -1 test depends on
        // the value a newly built WpLikeCountItem holds in mGNId, because queryItem overwrites
        // that field only when a matching row exists.
        if (exitItem.mGNId == -1) {
            insertItem(item);
        } else {
            String selection = "gn_wp_id=?";
            String[] selectionArgs = new String[] {
                    String.valueOf(item.mGNId)
            };

            ContentValues cv = new ContentValues();
            cv.put("like_count", item.mLikeCount);
            cv.put("done", item.mLiked);
            mContentResolver.update(WpLikeCountTable.CONTENT_URI, cv, selection, selectionArgs);
        }
    }

    /**
     * Used by insertItem and insertList. Unlike the two update paths, it writes all four columns,
     * including gn_wp_id, which later lookups match on.
     */
    protected ContentValues toValues(WpLikeCountItem item) {
        ContentValues values = new ContentValues();
        values.put("gn_wp_id", item.mGNId);
        values.put("like_count", item.mLikeCount);
        values.put("last_updatetime", item.mLastRequestTime);
        values.put("done", item.mLiked);
        return values;
    }

    @Override
    public Object findById(int id) {
        return queryItem(id);
    }

    /**
     * Always returns a new item. When a row matches, its fields are copied in. When none does, or
     * the query throws, the item keeps its constructed defaults.
     */
    public WpLikeCountItem queryItem(int gnId) {
        Cursor c = null;
        WpLikeCountItem item = new WpLikeCountItem();
        try {
            String selection = "gn_wp_id=?";
            String[] selectionArgs = new String[] {
                    String.valueOf(gnId)
            };
            c = mContentResolver.query(WpLikeCountTable.CONTENT_URI,
                    WpLikeCountTable.getQueryColumns(), selection, selectionArgs, null);
            // Only the first matching row is read, so any duplicate rows for the same gn_wp_id are
            // ignored here, though removeItem would delete them all.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                item.mGNId = c.getInt(WpLikeCountTable.INDEX_GN_WP_ID);
                item.mLikeCount = c.getLong(WpLikeCountTable.INDEX_LIKE_COUNT);
                item.mLastRequestTime = c.getLong(WpLikeCountTable.INDEX_LAST_UPDATE_TIME);
                item.mLiked = c.getInt(WpLikeCountTable.INDEX_DONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally so it is released even when reading a column throws.
            if (c != null) {
                c.close();
            }
        }
        return item;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return (Object) fromCursor(cursor);
    }

    @Override
    public List queryRange(int mStartPos, int mRequestCount, int order) {
        return null;
    }

    @Override
    public List getListById(int catalogId) {
        return null;
    }

    @Override
    public void setNotifyOnChange(boolean flag) {

    }
}
