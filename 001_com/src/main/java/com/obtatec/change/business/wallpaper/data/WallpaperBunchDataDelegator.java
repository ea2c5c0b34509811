/*
 * Stores and reads wallpaper bunch records through the bunch content provider. parseBunch turns
 * cursor rows into WallpaperBunchItem objects, and buildValues turns items into column values.
 * Deletes and updates, single or batched, match rows on gn_bunch_id rather than _id, and batches
 * go through applyBatch under the outsystem authority. When notifyOnChange is set, the insert,
 * update and delete methods send MSG_WALLPAPER_CACHE_DATA_CHANGE to the framework, with 1 for one
 * item and 2 for a list. queryPage pages through rows whose gn_bunch_id lies below a given bound.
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

import com.obtatec.change.business.wallpaper.database.BunchProviderConfig;
import com.obtatec.change.business.wallpaper.model.WallpaperBunchItem;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class WallpaperBunchDataDelegator extends BaseDataDelegator {

    private static final String TAG = "WallPaperBunchDataDelegator";

    public WallpaperBunchDataDelegator(Context context) {
        super(context);
        // Unlike the ad-picture delegator, contentUri is not set here; every call goes through
        // table.contentUri instead.
        table = BunchProviderConfig.getInstance();
    }

    /**
     * Reads all six fields purely by position, so the BunchProviderConfig projection must list the
     * row id, gn_bunch_id, bunch_date, bunch_title, last_request_time and bunch_color in exactly
     * that order. The cursor must already be on a row.
     */
    protected WallpaperBunchItem parseBunch(Cursor c) {
        int i = 0;
        WallpaperBunchItem item = new WallpaperBunchItem();
        item.mId = c.getInt(i++);
        item.mGNBunchId = c.getInt(i++);
        item.mBunchDate = c.getLong(i++);
        item.mBunchTitle = c.getString(i++);
        item.mLastRequestTime = c.getLong(i++);
        item.mBunchColor = c.getString(i++);
        return item;
    }

    /**
     * Deletes every row in the bunch table. Unlike the other writes, it sends no change message.
     */
    @Override
    public void clearTable() {
        mContentResolver.delete(table.contentUri, null, null);
    }

    /**
     * Returns all rows in table.sortOrder. The list is created up front, so an empty table or a
     * failed query yields an empty list rather than null.
     */
    @Override
    public List queryAll() {
        Cursor c = null;
        List list = new ArrayList();
        try {
            c = mContentResolver.query(table.contentUri, table.projectionColumns, null, null,
                    table.sortOrder);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    WallpaperBunchItem item = parseBunch(c);
                    list.add(item);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
     * Builds one delete per item matched on gn_bunch_id and applies them in a single batch. The
     * message carries the item list.
     */
    @Override
    public void deleteList(List bunchItems) {
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> ops;
        ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        for (Object obj : bunchItems) {
            WallpaperBunchItem item = (WallpaperBunchItem) obj;
            builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection("gn_bunch_id=?", new String[] { String.valueOf(item.mGNBunchId) });
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, bunchItems,
                        TYPE_DELETE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each element must be an Integer bunch id. The cast unboxes it, so a null element throws
     * NullPointerException before any delete runs. The change message carries this list of ids,
     * not item objects, so a TYPE_DELETE message from this class may hold either form.
     */
    @Override
    public void deleteByIds(List bunchIds) {
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> ops;
        ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        for (Object obj : bunchIds) {
            int id = (Integer) obj;
            builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection("gn_bunch_id=?", new String[] { String.valueOf(id) });
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, bunchIds,
                        TYPE_DELETE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows are matched on gn_bunch_id, so an item's mId plays no part. Every column from
     * buildValues is overwritten, nulls included.
     */
    @Override
    public void updateList(List items) {
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> operations;
        operations = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        for (Object obj : items) {
            WallpaperBunchItem item = (WallpaperBunchItem) obj;
            builder = ContentProviderOperation.newUpdate(uri);
            builder.withSelection("gn_bunch_id=?", new String[] { String.valueOf(item.mGNBunchId) });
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
    public void deleteItem(WallpaperBunchItem item) {
        // The item must be non-null, or reading mGNBunchId throws.
        String strWhere = "gn_bunch_id=?";
        String[] strArray = new String[] { String.valueOf(item.mGNBunchId) };
        mContentResolver.delete(table.contentUri, strWhere, strArray);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_DELETE, 1);
            framework.send(msg);
        }
    }

    /**
     * Pages by key. A beginId of zero or less loads the first page, and any larger value loads
     * rows whose gn_bunch_id is below it. The row limit is appended to the sort clause because
     * this query call takes no separate limit. For example, beginId 120 with size 20 gives at most
     * 20 rows with gn_bunch_id under 120, in table.sortOrder. The result is empty, never null,
     * when there are no rows or the query fails.
     */
    @Override
    public List queryPage(int beginId, int size) {
        Cursor c = null;
        String[] arg = new String[] { String.valueOf(beginId) };
        List list = new ArrayList();
        try {
            if (beginId <= 0) {
                // 第一次分页的加载数据
                c = mContentResolver.query(table.contentUri, table.projectionColumns, null, null,
                        table.sortOrder + " limit " + size);
            } else {
                c = mContentResolver.query(table.contentUri, table.projectionColumns, "gn_bunch_id<?", arg,
                        table.sortOrder + " limit " + size);
            }
            if (c != null) {
                if (c.getCount() > 0) {
                    c.moveToFirst();
                    do {
                        WallpaperBunchItem item = parseBunch(c);
                        list.add(item);
                    } while (c.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * buildValues has no _id, so the provider picks the row id; the returned Uri is discarded and
     * mId is left unchanged.
     */
    public void insertItem(WallpaperBunchItem item) {
        mContentResolver.insert(table.contentUri, buildValues(item));
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_INSERT, 1);
            framework.send(msg);
        }
    }

    /**
     * Matches on gn_bunch_id, so every row with that bunch id receives the same values.
     */
    public void updateItem(WallpaperBunchItem item) {
        String wherestr = "gn_bunch_id=?";
        String[] selectionArgs = { String.valueOf(item.mGNBunchId) };
        mContentResolver.update(table.contentUri, buildValues(item), wherestr, selectionArgs);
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
        this.insertItem((WallpaperBunchItem) object);
    }

    @Override
    protected ContentValues toContentValues(Object object) {
        return buildValues((WallpaperBunchItem) object);
    }

    @Override
    public void deleteItem(Object object) {
        this.deleteItem((WallpaperBunchItem) object);
    }

    @Override
    public void updateItem(Object object) {
        WallpaperBunchItem item = (WallpaperBunchItem) object;
        this.updateItem(item);
    }

    /**
     * Maps the five stored fields to their columns. mId is not included, so updates never change a
     * row's _id.
     */
    protected ContentValues buildValues(WallpaperBunchItem item) {
        ContentValues values = new ContentValues();
        values.put("gn_bunch_id", item.mGNBunchId);
        values.put("bunch_date", item.mBunchDate);
        values.put("bunch_title", item.mBunchTitle);
        values.put("last_request_time", item.mLastRequestTime);
        values.put("bunch_color", item.mBunchColor);
        return values;
    }

    @Override
    public Object findById(int id) {
        return queryItemById(id);
    }

    public WallpaperBunchItem queryItemById(int bunchId) {
        return null;
    }

    /**
     * Delegates to parseBunch, so the same positional column order applies to rows read this way.
     */
    @Override
    protected Object readItem(Cursor cursor) {
        return parseBunch(cursor);
    }

    /**
     * The flag decides whether the insert, update and delete methods post change messages;
     * clearTable sends none either way.
     */
    @Override
    public void setNotifyOnChange(boolean doNotify) {
        notifyOnChange = doNotify;
    }

    /**
     * Inserts all items in one applyBatch call. If it throws RemoteException or
     * OperationApplicationException, the error is only printed and no message is sent.
     */
    @Override
    public void insertList(List items) {
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> operations;
        operations = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder;
        for (Object obj : items) {
            WallpaperBunchItem item = (WallpaperBunchItem) obj;
            builder = ContentProviderOperation.newInsert(uri);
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

    @Override
    public List getListById(int id) {
        return null;
    }

}
