/*
 * Gives subclasses typed access to one provider table through the ContentResolver, using the
 * BaseTable set in initTable for its URI, columns, sort order and authority. Rows come in through
 * cursorToModel and go out through modelToContentValues. Reads swallow errors and return empty or
 * null results. Update and delete logic is left to subclasses.
 */
package com.obtatec.change.business.base;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataBaseDelegator<T> {
    public static final int SINGLE_AFFECT_DATA = 1;
    public static final int LIST_AFFECT_DATA = 2;

    public static final int TYPE_INSERT = 1;
    public static final int TYPE_DELETE = 2;
    public static final int TYPE_UPDATE = 3;

    protected BaseTable mTable;

    private String TAG = BaseDataBaseDelegator.class.getSimpleName();

    protected ContentResolver mContentResolver;
    protected Context mContext;
    protected MessageCenter mMessageManager;

    protected boolean mNotifyOnChange = false;


    public BaseDataBaseDelegator(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();
        mMessageManager = MessageCenter.getInstance();
        // initTable is called from this constructor, so a subclass's own field initializers have
        // not run yet when it executes; mTable must be set without relying on them.
        initTable();
    }

    /**
     * 子类操作建表以及其变量的初始化
     */
    protected abstract void initTable();

    /**
     * 从符合条件的游标中逐个读取数据存入列表
     *
     * @param selection
     * @param order
     * @return
     */
    public List<T> getResult(String selection, String[] selectionArgs, String order) {
        LogUtil2.logDebug(TAG, "getResult mTable.mTableName=" + mTable.mTableName + " selection=" + selection + " order=" + order);
        List<T> infoList = new ArrayList<T>();
        Cursor cursor = null;
        // A null order falls back to the table's default sort, which is "_id ASC" unless the table
        // overrides setSortOrder.
        String sortOrder = (order == null ? mTable.mDefaultSortOrder : order);
        try {
            cursor = mContentResolver.query(mTable.mContentUri, mTable.mQueryColumns, selection, selectionArgs, sortOrder);
            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();
                do {
                    T info = cursorToModel(cursor);
                    infoList.add(info);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil2.logDebug(TAG, "getResult error=" + e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return infoList;
    }

    // 根据唯一id来获取对象
    public T getItem(String identifier, String idColumnName) {
        Cursor cursor = null;
        T result = null;
        try {
            // Matches by equality on the given column and converts only the first row; null is
            // returned when nothing matches or the query fails.
            cursor = mContentResolver.query(mTable.mContentUri, mTable.mQueryColumns, idColumnName + "=?",
                    new String[]{identifier}, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = cursorToModel(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return result;
    }

    /**
     * 批量将对象插入数据库
     *
     * @param itemInfoList
     */
    public void insertList(List<T> itemInfoList) {
        // A null list is ignored; an empty list still submits an empty batch.
        if (itemInfoList != null) {
            Uri uri = mTable.mContentUri;
            ArrayList<ContentProviderOperation> arrayList = new ArrayList<ContentProviderOperation>();
            for (T itemInfo : itemInfoList) {

                ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
                builder.withValues(modelToContentValues(itemInfo));
                ContentProviderOperation contentProviderOperation = builder.build();
                arrayList.add(contentProviderOperation);
            }
            try {
                // The batch goes to the table's authority; with a BaseChangeProvider there, all
                // inserts commit or roll back together. Failures are printed and not passed to the
                // caller.
                mContentResolver.applyBatch(mTable.mAuthority, arrayList);
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 插入单个对象进数据库
     *
     * @param itemInfo
     */
    public void insertItem(T itemInfo) {
        if (itemInfo != null) {
            mContentResolver.insert(mTable.mContentUri, modelToContentValues(itemInfo));
        }
    }

    public abstract void updateItem(T itemInfo);

    public abstract void updateList(List<T> itemInfoList);

    public abstract void deleteItem(T itemInfo);

    public abstract void deleteList(List<T> itemInfoList);


    /**
     * 清空数据库的内容
     */
    public void clear() {
        // A null selection deletes every row of the table.
        mContentResolver.delete(mTable.mContentUri, null, null);
    }

    /**
     * 把游标数据转换成泛类型
     *
     * @param cursor
     * @return
     */
    public abstract T cursorToModel(Cursor cursor);

    public abstract ContentValues modelToContentValues(T itemInfo);

}
