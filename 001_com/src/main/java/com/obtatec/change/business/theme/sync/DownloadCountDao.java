/*
 * Maps ThemeDownloadCount objects to rows of the download-count table's content URI and back, with
 * rows keyed by theme id. The Object overrides from BaseSyncHelper cast their argument and forward
 * to the typed methods, so any other type throws ClassCastException. Single deletes and updates
 * call the content resolver directly. The list variants collect one ContentProviderOperation per
 * item and apply them in a single batch. After a write, if notifyEnabled is set, a
 * MSG_THEME_DATA_CHANGE message goes to the dispatcher carrying the item or the list, a TYPE_ code
 * and MODE_SINGLE or MODE_LIST.
 */
package com.obtatec.change.business.theme.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.obtatec.change.business.theme.model.ThemeDownloadCount;
import com.obtatec.change.business.theme.table.DownloadCountTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class DownloadCountDao extends BaseSyncHelper {
    /**
     * Shared instance, created lazily by getInstance and kept for the life of the process.
     */
    private static DownloadCountDao sInstance = null;

    private DownloadCountDao(final Context context) {
        super(context);
        // Points the inherited table at the download-count table, so every contentUri use below
        // targets it.
        table = DownloadCountTable.getInstance();
    }

    /**
     * Builds the DAO on the first call only; later calls return the same object and ignore their
     * context argument.
     */
    public static DownloadCountDao getInstance(
            final Context context) {
        if (sInstance == null) {
            sInstance = new DownloadCountDao(context);
        }
        return sInstance;
    }

    /**
     * Removes every row with the item's themeId. A notification is sent only if notifyEnabled is set.
     */
    public void deleteItem(final ThemeDownloadCount item) {
        final String where = "themeid=?";
        final String[] selectionArgs = { item.themeId };
        mContentResolver.delete(table.contentUri, where, selectionArgs);
        if (notifyEnabled) {
            final Message msg = MessageHelper.obtainMessage(
                    MessageConstants.MSG_THEME_DATA_CHANGE, item,
                    TYPE_DELETE, MODE_SINGLE);
            dispatcher.send(msg);
        }
    }

    /**
     * Rewrites themeid, downcount and, when set, cachetime on every row with a matching themeid. A
     * null cacheTime leaves the stored value in place because buildValues omits that column.
     */
    public void updateItem(final ThemeDownloadCount item) {
        final String where = "themeid=?";
        final String[] selectionArgs = { item.themeId };
        mContentResolver.update(table.contentUri, buildValues(item), where, selectionArgs);
        if (notifyEnabled) {
            final Message msg = MessageHelper.obtainMessage(
                    MessageConstants.MSG_THEME_DATA_CHANGE, item,
                    TYPE_UPDATE, MODE_SINGLE);
            dispatcher.send(msg);
        }
    }

    /**
     * Example: themeId "t1", downCount 5 and cacheTime null give {themeid=t1, downcount=5}, so an
     * update with these values keeps the row's existing cachetime.
     */
    public ContentValues buildValues(final ThemeDownloadCount item) {
        final ContentValues values = new ContentValues();
        values.put("themeid", item.themeId);
        values.put("downcount", item.downCount);
        if (item.cacheTime != null) {
            values.put("cachetime", item.cacheTime);
        }
        return values;
    }

    @Override
    public void deleteItem(final Object dbObject) {
        deleteItem((ThemeDownloadCount) dbObject);
    }

    @Override
    public void updateItem(final Object dbObject) {
        updateItem((ThemeDownloadCount) dbObject);
    }

    @Override
    public ContentValues toContentValues(final Object dbObject) {
        final ThemeDownloadCount item = (ThemeDownloadCount) dbObject;
        return buildValues(item);
    }

    @Override
    public Object readItem(final Cursor cursor) {
        return parseCursor(cursor);
    }

    /**
     * Reads columns at the fixed positions named by DownloadCountTable's index constants, so the
     * cursor must carry that table's columns in that order.
     */
    public ThemeDownloadCount parseCursor(final Cursor cursor) {
        final ThemeDownloadCount item = new ThemeDownloadCount();
        item.themeId = cursor.getString(DownloadCountTable.ID_INDEX);
        item.downCount = cursor.getInt(DownloadCountTable.DOWN_COUNT_INDEX);
        item.cacheTime = cursor.getString(DownloadCountTable.CACHE_TIME_INDEX);
        return item;
    }

    /**
     * Queues one delete per item, matched on the table's THEME_ID column; no row is removed until
     * applyBatch runs.
     */
    @Override
    public void deleteAll(final List list) {
        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final ThemeDownloadCount info = (ThemeDownloadCount) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation.newDelete(uri);
            final String where = DownloadCountTable.getInstance().THEME_ID + "=?";
            final String[] selectionArgs = { info.themeId };
            build.withSelection(where, selectionArgs);
            operations.add(build.build());
        }

        // 批量删除数据
        try {
            // The notification is reached only if applyBatch returns. Both caught exceptions just
            // print a stack trace, so the caller sees no error and no message is sent.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
            if (notifyEnabled) {
                final Message msg = MessageHelper.obtainMessage(
                        MessageConstants.MSG_THEME_DATA_CHANGE, list,
                        TYPE_DELETE, MODE_LIST);
                dispatcher.send(msg);
            }
        } catch (final RemoteException e) {
            e.printStackTrace();
        } catch (final OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each item becomes an update of the rows with its themeid, using the same values as
     * updateItem, so a null cacheTime again leaves that column as stored.
     */
    @Override
    public void updateAll(final List list) {
        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final ThemeDownloadCount info = (ThemeDownloadCount) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation
                    .newUpdate(uri);
            final String where = "themeid=?";
            final String[] selectionArgs = { info.themeId };
            build.withSelection(where, selectionArgs);

            final ContentValues values = buildValues(info);
            build.withValues(values);

            operations.add(build.build());
        }

        // 批量更新数据
        try {
            mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
            if (notifyEnabled) {
                final Message msg = MessageHelper.obtainMessage(
                        MessageConstants.MSG_THEME_DATA_CHANGE, list,
                        TYPE_UPDATE, MODE_LIST);
                dispatcher.send(msg);
            }
        } catch (final RemoteException e) {
            e.printStackTrace();
        } catch (final OperationApplicationException e) {
            e.printStackTrace();
        }
    }

}
