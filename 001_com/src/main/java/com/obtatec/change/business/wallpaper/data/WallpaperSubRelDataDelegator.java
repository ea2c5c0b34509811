/*
 * Maps rows of the sub-id relation table to WallpaperSubRelation objects and back, all through the
 * inherited content resolver. Reads build each object column by column from the contract's fixed
 * indices. Writes turn objects into ContentValues with toContentValues, then either make one
 * insert, update or delete call or collect ContentProviderOperations and apply them as one batch.
 * A successful write is followed by a message carrying the item or list and a TYPE_INSERT,
 * TYPE_UPDATE or TYPE_DELETE code. The Object-typed overrides cast to WallpaperSubRelation and
 * forward to the typed methods, so any other type throws ClassCastException.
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

import com.obtatec.change.business.wallpaper.database.SubIdRelContract;
import com.obtatec.change.business.wallpaper.model.WallpaperSubRelation;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Data delegator for wallpaper/sub-id relation rows, read and written through the content resolver
 * and SubIdRelContract.CONTENT_URI. Writes announce themselves with MSG_WALLPAPER_CACHE_DATA_CHANGE when
 * notifyOnChange is set.
 */
public class WallpaperSubRelDataDelegator extends BaseDataDelegator {
    private static final String TAG = "WallPaperSubRelDataDelegator";

    public WallpaperSubRelDataDelegator(Context context) {
        super(context);
    }

    @Override
    public void clearTable() {

    }

    @Override
    public List queryAll() {
        // relationList stays null unless the query returns at least one row, so callers get null,
        // not an empty list, for an empty table, a null cursor or a failed query.
        List relationList = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(SubIdRelContract.CONTENT_URI,
                    SubIdRelContract.getQueryColumns(), null, null, "_id ASC");
            // The getCount() > 0 check makes moveToFirst safe, and the do/while reads the first
            // row before advancing; moveToNext returning false ends the loop after the last row.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                relationList = new ArrayList<WallpaperSubRelation>();
                do {
                    WallpaperSubRelation rel = new WallpaperSubRelation();
                    // These indices come from SubIdRelContract and must line up with the order of
                    // getQueryColumns(), the projection passed to the query.
                    rel.mId = cursor.getInt(SubIdRelContract.ID_INDEX);
                    rel.mSubId = cursor.getInt(SubIdRelContract.SUB_ID_INDEX);
                    rel.mWallpaperId = cursor.getInt(SubIdRelContract.WP_ID_INDEX);
                    rel.mUpdateTime = cursor.getLong(SubIdRelContract.UPDATE_TIME_INDEX);
                    relationList.add(rel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return relationList;
    }

    @Override
    public List queryPage(int pageId, int pageSize) {
        return null;
    }

    @Override
    public List getListById(int subId) {
        Cursor cursor = null;
        // Unlike queryAll, the list is created up front, so no match or a failed query yields an
        // empty list rather than null.
        List relationList = new ArrayList<WallpaperSubRelation>();
        try {
            // Only rows whose sub_id equals the argument come back, in _id order; for example,
            // subId 3 returns every relation with sub_id 3, whatever its wallpaper.
            cursor = mContentResolver.query(SubIdRelContract.CONTENT_URI,
                    SubIdRelContract.getQueryColumns(), "sub_id=?",
                    new String[]{String.valueOf(subId)}, "_id ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    WallpaperSubRelation rel = new WallpaperSubRelation();
                    rel.mId = cursor.getInt(SubIdRelContract.ID_INDEX);
                    rel.mSubId = cursor.getInt(SubIdRelContract.SUB_ID_INDEX);
                    rel.mWallpaperId = cursor.getInt(SubIdRelContract.WP_ID_INDEX);
                    rel.mUpdateTime = cursor.getLong(SubIdRelContract.UPDATE_TIME_INDEX);
                    relationList.add(rel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return relationList;
    }

    @Override
    public List queryRange(int pageId, int counts, int direction) {
        return null;
    }

    @Override
    protected ContentValues toContentValues(Object obj) {
        return toContentValues((WallpaperSubRelation) obj);
    }

        @Override
    public Object findById(int id) {
        return findItemById(id);
    }

    @Override
    public void updateItem(Object obj) {
        updateItem((WallpaperSubRelation) obj);
    }

    @Override
    public void deleteItem(Object obj) {
        // The delete is keyed on sub_id, so every relation row sharing the item's sub_id is
        // removed, not only the row with the item's mId.
        deleteBySubId((WallpaperSubRelation) obj);
    }

    @Override
    public void insertItem(Object obj) {
        insertItem((WallpaperSubRelation) obj);
    }

    @Override
    public void setNotifyOnChange(boolean notify) {
        this.notifyOnChange = notify;
    }

    @Override
    public void deleteList(List list) {
        Uri uri = SubIdRelContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // Each relation becomes a delete of all rows with its wallpaper id; the item's mId and
        // mSubId play no part in the selection.
        for (Object obj : list) {
            WallpaperSubRelation rel = (WallpaperSubRelation) obj;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection("wp_id=?", new String[]{String.valueOf(rel.mWallpaperId)});
            ops.add(builder.build());
        }
        try {
            // The batch goes to the authority "com.obtatec.change.wallpaper.outsystem" and must
            // match the authority of SubIdRelContract.CONTENT_URI. The listener message is only
            // sent if applyBatch does not throw.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                // Batch writes send the whole list as payload with 2 as the last argument, while
                // the single-item writes send the item with 1.
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, list, TYPE_DELETE, 2);
                framework.dispatch(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the list into the provider as one batch.
     *
     * @param list the relations to insert
     */
    @Override
    public void insertList(List list) {
        Uri uri = SubIdRelContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        // A null list throws NullPointerException here, before any provider call; an empty list
        // still reaches applyBatch and, if that returns, still sends the message.
        for (Object obj : list) {
            WallpaperSubRelation rel = (WallpaperSubRelation) obj;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            // No _id is put into the values, so each inserted row takes whatever id the provider
            // gives it.
            builder.withValues(toContentValues(rel));
            ops.add(builder.build());
        }
        try {
            // The message is sent only after applyBatch returns; RemoteException and
            // OperationApplicationException are printed and swallowed, so the caller gets no sign
            // of failure and listeners see no change.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, list, TYPE_INSERT, 2);
                framework.dispatch(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByIds(List list) {

    }

    @Override
    public void updateList(List list) {
        Uri uri = SubIdRelContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object obj : list) {
            WallpaperSubRelation rel = (WallpaperSubRelation) obj;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
            // Rows are matched by mId, so each relation must carry the _id read back from the
            // table; the values overwrite sub_id, wp_id and update_time but leave _id as it is.
            builder.withSelection("_id=?", new String[]{String.valueOf(rel.mId)});
            builder.withValues(toContentValues(rel));
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, list, TYPE_UPDATE, 2);
                framework.dispatch(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    public WallpaperSubRelation findItemById(int id) {
        return null;
    }

    protected WallpaperSubRelation readItem(Cursor cursor) {
        return null;
    }

    /**
     * Single and batch inserts and updates both use this, so these three columns are the only ones
     * any write sets.
     */
    protected ContentValues toContentValues(WallpaperSubRelation item) {
        ContentValues values = new ContentValues();
        values.put("sub_id", item.mSubId);
        values.put("wp_id", item.mWallpaperId);
        values.put("update_time", item.mUpdateTime);
        return values;
    }

    public void insertItem(WallpaperSubRelation item) {
        // Provider exceptions are not caught here and reach the caller; the returned Uri is
        // ignored and the message goes out whenever insert returns.
        mContentResolver.insert(SubIdRelContract.CONTENT_URI,
                toContentValues(item));

        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_INSERT, 1);
            framework.dispatch(msg);
        }
    }

    public void updateItem(WallpaperSubRelation item) {
        String selection = "_id=?";
        String[] selectionArgs = {String.valueOf(item.mId)};

        // The number of rows changed is ignored, so even a zero-row match is followed by the
        // message.
        mContentResolver.update(SubIdRelContract.CONTENT_URI, toContentValues(item), selection, selectionArgs);

        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_UPDATE, 1);
            framework.dispatch(msg);
        }
    }

    public void deleteBySubId(WallpaperSubRelation item) {
        // A null item does nothing and sends no message; otherwise every row with the item's
        // sub_id is deleted.
        if (item != null) {
            String selection = "sub_id=?";
            String[] selectionArgs = {String.valueOf(item.mSubId)};

            mContentResolver.delete(SubIdRelContract.CONTENT_URI, selection, selectionArgs);

            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_DELETE, 1);
                framework.dispatch(msg);
            }
        }
    }
}
