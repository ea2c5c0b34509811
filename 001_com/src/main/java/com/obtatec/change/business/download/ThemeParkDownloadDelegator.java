/*
 * Maps DownloadItem objects to rows of the download record table behind a content provider, using
 * the resolver inherited from the base delegator. Reads fill the item fields by column positions
 * that follow the projection order of getQueryColums. A single delete matches gnId and type, while
 * a list delete matches download ids. List inserts and deletes are sent to the provider authority
 * as one applyBatch, and failures are only printed.
 */
package com.obtatec.change.business.download;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.change.business.model.DownloadItem;

import java.util.ArrayList;
import java.util.List;

public class ThemeParkDownloadDelegator extends BaseWallpaperDataDelegator<DownloadItem> {

    public ThemeParkDownloadDelegator(Context context) {
        super(context);
    }

    @Override
    public List<DownloadItem> getResult() {
        // The result is never null: it is an empty list when there are no rows or the query fails.
        List<DownloadItem> downloadList = new ArrayList<DownloadItem>();
        int count = 0;
        Cursor cursor = null;
        try {
            // Rows come back ordered by _id ascending, with the lowest row id first.
            cursor = mContentResolver.query(ThemeParkDownloadRecordTbl.Columns.CONTENT_URI,
                    ThemeParkDownloadRecordTbl.Columns.getQueryColums(), null, null,
                    ThemeParkDownloadRecordTbl.Columns.DEFAULT_SORT_ORDER);
            if (null != cursor) {
                count = cursor.getCount();
                if (count > 0) {
                    // Because count is above zero, moveToFirst succeeds, and the do/while reads
                    // each row once before moveToNext returns false.
                    cursor.moveToFirst();
                    do {
                        DownloadItem item = new DownloadItem();
                        // The index constants are positions in the projection, not in the table,
                        // e.g. GN_ID_INDEX 0 is gn_id because it comes first in the query columns.
                        item.mGNId = cursor.getInt(ThemeParkDownloadRecordTbl.Columns.GN_ID_INDEX);
                        item.mDownloadId = cursor.getInt(ThemeParkDownloadRecordTbl.Columns.DOWNLOAD_ID_INDEX);
                        item.mType = cursor.getInt(ThemeParkDownloadRecordTbl.Columns.TYPE_INDEX);
                        item.mName = cursor.getString(ThemeParkDownloadRecordTbl.Columns.NAME_INDEX);
                        item.mCatIdentity = cursor.getString(ThemeParkDownloadRecordTbl.Columns.CAT_IDENTITY_INDEX);
                        item.mResFrom = cursor.getInt(ThemeParkDownloadRecordTbl.Columns.RES_FROM_INDEX);
                        downloadList.add(item);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed whether reading succeeded or threw.
            if (null != cursor) {
                cursor.close();
                cursor = null;
            }
        }
        return downloadList;
    }

    @Override
    protected void initTable() {
    }

    @Override
    public void delete(List<DownloadItem> downloadList) {
        // One delete operation is built for each item, keyed by download id. For example, ids 7
        // and 9 give two "download_id=?" operations with "7" and "9". An empty list gives an empty
        // batch.
        Uri uri = ThemeParkDownloadRecordTbl.Columns.CONTENT_URI;
        ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation op = null;
        ContentProviderOperation.Builder builder = null;
        for (DownloadItem item : downloadList) {
            builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection(ThemeParkDownloadRecordTbl.Columns.DOWNLOAD_ID + "=?",
                    new String[] {
                        String.valueOf(item.mDownloadId)
                    });
            op = builder.build();
            opList.add(op);
        }
        try {
            // The authority is the same one used in CONTENT_URI. Exceptions are only printed, so
            // the caller gets no signal of failure.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", opList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void delete(DownloadItem item) {
        // Deletes every row that matches both values, e.g. gnId 12 and type 3 bind "12" and "3".
        String where = ThemeParkDownloadRecordTbl.Columns.GN_ID + "=? AND "
                + ThemeParkDownloadRecordTbl.Columns.TYPE + "=?";
        String whereArgs[] = {
                String.valueOf(item.mGNId), String.valueOf(item.mType)
        };
        mContentResolver.delete(ThemeParkDownloadRecordTbl.Columns.CONTENT_URI, where, whereArgs);
    }

    @Override
    protected DownloadItem cursorToModel(Cursor c) {
        return null;
    }

    @Override
    protected ContentValues modelToContentValues(DownloadItem item) {
        // _id is left out, so the provider assigns it on insert.
        ContentValues values = new ContentValues();
        values.put(ThemeParkDownloadRecordTbl.Columns.GN_ID, item.mGNId);
        values.put(ThemeParkDownloadRecordTbl.Columns.DOWNLOAD_ID, item.mDownloadId);
        values.put(ThemeParkDownloadRecordTbl.Columns.TYPE, item.mType);
        values.put(ThemeParkDownloadRecordTbl.Columns.NAME, item.mName);
        values.put(ThemeParkDownloadRecordTbl.Columns.CAT_IDENTITY, item.mCatIdentity);
        values.put(ThemeParkDownloadRecordTbl.Columns.RES_FROM, item.mResFrom);
        return values;
    }

    @Override
    public DownloadItem getOneResult(int resId_downloadId) {
        DownloadItem item = null;
        Cursor cursor = null;
        // The argument is matched against the download_id column. Only the first matching row is
        // read, and null is returned when there is no match or the query fails.
        String where = ThemeParkDownloadRecordTbl.Columns.DOWNLOAD_ID + "=?";
        String[] whereArgs = new String[] {
            String.valueOf(resId_downloadId)
        };
        try {
            cursor = mContentResolver.query(ThemeParkDownloadRecordTbl.Columns.CONTENT_URI,
                    ThemeParkDownloadRecordTbl.Columns.getQueryColums(), where, whereArgs, null);
            if (null != cursor) {
                int count = cursor.getCount();
                if (count > 0) {
                    cursor.moveToFirst();
                    item = new DownloadItem();
                    item.mDownloadId = cursor.getLong(ThemeParkDownloadRecordTbl.Columns.DOWNLOAD_ID_INDEX);
                    item.mGNId = cursor.getInt(ThemeParkDownloadRecordTbl.Columns.GN_ID_INDEX);
                    item.mType = cursor.getInt(ThemeParkDownloadRecordTbl.Columns.TYPE_INDEX);
                    item.mName = cursor.getString(ThemeParkDownloadRecordTbl.Columns.NAME_INDEX);
                    item.mCatIdentity = cursor.getString(ThemeParkDownloadRecordTbl.Columns.CAT_IDENTITY_INDEX);
                    item.mResFrom = cursor.getInt(ThemeParkDownloadRecordTbl.Columns.RES_FROM_INDEX);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return item;
    }

    @Override
    public void insertItem(DownloadItem item) {
        // Inserts one row without checking for an existing one; addToMapAndDb deletes the matching
        // row first.
        mContentResolver.insert(ThemeParkDownloadRecordTbl.Columns.CONTENT_URI, modelToContentValues(item));
    }

    @Override
    public void insertList(List<DownloadItem> itemList) {
        Uri uri = ThemeParkDownloadRecordTbl.Columns.CONTENT_URI;
        ArrayList<ContentProviderOperation> opList = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation op = null;
        ContentProviderOperation.Builder builder = null;
        // Each item becomes one insert operation built from modelToContentValues.
        for (DownloadItem data : itemList) {
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(modelToContentValues(data));
            op = builder.build();
            opList.add(op);
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", opList);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<DownloadItem> getResult(int offset) {
        return null;
    }

    @Override
    public void update(DownloadItem item) {

    }

    @Override
    public void update(List<DownloadItem> itemList) {

    }

    @Override
    public void setNotifyOnChange(boolean on) {

    }

    @Override
    public List<DownloadItem> getFilterResult(int id, int type) {
        return null;
    }

    @Override
    public void clearTable() {
        // A null selection deletes every row in the table.
        mContentResolver.delete(ThemeParkDownloadRecordTbl.Columns.CONTENT_URI, null, null);
    }

    @Override
    public void deleteDateList(List<Integer> date) {
        
    }

}
