/*
 * Gives each theme table a common way to read and write rows through the ContentResolver. A
 * subclass constructor sets table, which every method reads, and supplies readItem and
 * toContentValues, which the query and insert paths call per row. Inserts that complete send a
 * MSG_THEME_DATA_CHANGE message through the shared MessageCenter, tagged with a TYPE_ and a MODE_
 * constant, unless notifyEnabled is false.
 */
package com.obtatec.change.business.theme.sync;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.obtatec.change.business.theme.table.ThemeTable;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings({
    "unused",
    "unchecked",
    "rawtypes"
})
public abstract class BaseSyncHelper {
    private String TAG = BaseSyncHelper.class.getSimpleName();
    // Operation code sent as the third message argument.
    public static final int TYPE_INSERT = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_UPDATE = 3;

    // Fourth message argument: MODE_SINGLE when the message object is one item, MODE_LIST when it
    // is the list the caller passed in.
    public static final int MODE_SINGLE = 1;
    public static final int MODE_LIST = 2;
    protected Context mContext;
    // Set by each subclass constructor; every query and write reads its contentUri, so it must be
    // set before any call.
    protected ThemeTable table;
    protected ContentResolver mContentResolver;
    protected MessageCenter dispatcher;
    // When false, writes still reach the provider but no change message is sent.
    protected boolean notifyEnabled = true;

    public BaseSyncHelper(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        dispatcher = MessageCenter.getInstance();
    }

    // The argument order is value first, then the column name, bound as key=?; for example
    // queryOne("42", "subid") runs subid=? with "42". Only the first matching row is mapped. No
    // match, a null cursor or a swallowed exception all return null, and the cursor is closed in
    // each case.
    public Object queryOne(String value, String key) {
        Object obj = null;
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(table.contentUri, table.columns, key + "=?",
                    new String[] {value}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                obj = readItem(cursor);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return obj;
    }

    // A null sortOrder falls back to the table default. Errors are logged and swallowed, so the
    // result is never null: it is empty when there are no rows or on an early failure, and it
    // holds the rows read so far if readItem throws partway.
    public List queryList(String selection, String[] selectionArgs, String sortOrder) {
        LogUtil2.logDebug(TAG, "getResult mTable.mTableName=" + table.tableName + " selection="
                + selection + " order=" + sortOrder);
        List itemList = new ArrayList();
        Cursor cursor = null;
        if (sortOrder == null) {
            sortOrder = table.sortOrder;
        }
        try {
            cursor = mContentResolver.query(table.contentUri, table.columns, selection,
                    selectionArgs, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    Object object = readItem(cursor);
                    itemList.add(object);
                } while (cursor.moveToNext());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtil2.logDebug(TAG, "getResult error=" + exception.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return itemList;
    }

    // A null item is skipped and sends nothing; otherwise the message is sent once the insert call
    // returns.
    public void insert(Object info) {
        if (info != null) {
            mContentResolver.insert(table.contentUri, toContentValues(info));
            if (notifyEnabled) {
                Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, info, TYPE_INSERT, MODE_SINGLE);
                dispatcher.send(message);
            }
        }
    }

    // Inserts every item in one batch on the fixed provider authority, then sends one MODE_LIST
    // message with the whole list. If the batch throws, the exception is printed and no message is
    // sent.
    public void insertAll(List infos) {
        if (infos == null) {
            return;
        }

        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Iterator iterator = infos.iterator();
        while (iterator.hasNext()) {
            Object info = iterator.next();
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(toContentValues(info));
            operations.add(builder.build());
        }

        try {
            mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
            if (notifyEnabled) {
                Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, infos, TYPE_INSERT,
                        MODE_LIST);
                dispatcher.send(message);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (OperationApplicationException ex) {
            ex.printStackTrace();
        }
    }

    public abstract void deleteAll(List infos);

    public abstract void deleteItem(Object info);

    public abstract void updateAll(List infos);

    public abstract void updateItem(Object info);

    public abstract ContentValues toContentValues(Object info);

    // Deletes every row of the table and sends no message.
    public void clear() {
        mContentResolver.delete(table.contentUri, null, null);
    }

    // Called with the cursor already on a row; it should read that row and leave the cursor where
    // it is.
    public abstract Object readItem(Cursor cursor);

}
