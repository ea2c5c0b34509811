/*
 * Persists GridMissInfo records, a since key and a miss count, in the miss table's content URI,
 * and mirrors the count into one Settings.System integer. Inserts, single updates and list updates
 * write the rows first and then store a count in that setting. clear empties the table through the
 * base class and resets the setting to 0. Updates match rows on MissTable's UNIQUE_ID column using
 * the since value, which buildValues also writes as unique_id. The constructor is public, so each
 * call creates a separate instance rather than a shared one.
 */
package com.obtatec.change.business.theme.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;

import com.obtatec.change.business.theme.model.GridMissInfo;
import com.obtatec.change.business.theme.table.MissTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class GridMissDao extends BaseSyncHelper {
    private String TAG = GridMissDao.class.getSimpleName();

    public GridMissDao(final Context context) {
        super(context);
        table = MissTable.getInstance();
    }

    /**
     * Stores only the count, under one fixed key, so each call replaces the previous value
     * whatever the item's since value is.
     */
    private void saveMissInfo(final GridMissInfo item) {
        Settings.System.putInt(mContentResolver,
                "com.obtatec.change_com.obtatec.change.activity.ChangeGridActivity.miss_infos", item.count);
    }

    /**
     * Calls the base insert directly. insert(Object) below routes here, and going through super
     * keeps it from reaching that override again.
     */
    public void insertItem(final GridMissInfo item) {
        super.insert(item);
        saveMissInfo(item);
    }

    public void deleteItem(final GridMissInfo item) {
    }

    public void updateItem(final GridMissInfo item) {
        final String where = MissTable.getInstance().UNIQUE_ID + "=?";
        final String[] selectionArgs = { item.since };
        mContentResolver.update(table.contentUri, buildValues(item), where, selectionArgs);
        if (notifyEnabled) {
            final Message msg = MessageHelper.obtainMessage(
                    MessageConstants.MSG_THEME_DATA_CHANGE, item,
                    TYPE_UPDATE, MODE_SINGLE);
            dispatcher.send(msg);
        }
        // Runs after the update regardless of how many rows it changed or whether a message was
        // sent.
        saveMissInfo(item);
    }

    @Override
    public void insert(final Object dbObject) {
        insertItem((GridMissInfo) dbObject);
    }

    @Override
    public void deleteItem(final Object dbObject) {
        deleteItem((GridMissInfo) dbObject);
    }

    @Override
    public void updateItem(final Object dbObject) {
        updateItem((GridMissInfo) dbObject);
    }

    @Override
    public ContentValues toContentValues(final Object dbObject) {
        return buildValues((GridMissInfo) dbObject);
    }

    @Override
    public void clear() {
        // The base clear runs first, then the mirrored setting is reset so it no longer holds the
        // last count.
        super.clear();
        Settings.System.putInt(mContentResolver,
                "com.obtatec.change_com.obtatec.change.activity.ChangeGridActivity.miss_infos", 0);
    }

    /**
     * Both columns are always written. Example: since "abc" and count 3 give {unique_id=abc,
     * miss=3}.
     */
    public ContentValues buildValues(final GridMissInfo item) {
        final ContentValues values = new ContentValues();
        values.put("unique_id", item.since);
        values.put("miss", item.count);
        return values;
    }

    @Override
    public Object readItem(final Cursor cursor) {
        return parseCursor(cursor);
    }

    public GridMissInfo parseCursor(final Cursor cursor) {
        final GridMissInfo item = new GridMissInfo();
        item.since = cursor.getString(MissTable.ID_INDEX);
        item.count = cursor.getInt(MissTable.MISS_INDEX);
        return item;
    }

    @Override
    public void deleteAll(final List list) {

    }

    /**
     * Logs the list, batches one update per item keyed on UNIQUE_ID, and sends a MODE_LIST message
     * when the batch succeeds and notifyEnabled is set.
     */
    @Override
    public void updateAll(final List list) {
        final Uri uri = table.contentUri;
        LogUtil2.logDebug(TAG, "updateList " + list);
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final GridMissInfo info = (GridMissInfo) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation
                    .newUpdate(uri);
            final String where = MissTable.getInstance().UNIQUE_ID + "=?";
            final String[] selectionArgs = { info.since };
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
        } catch (final Exception e) {
            e.printStackTrace();
            LogUtil2.logDebug(TAG, "updateList error " + e);
        }

        // Sits outside the try, so it runs even when the batch failed. Only the first element's
        // count is saved, and the list must not be empty, since get(0) throws
        // IndexOutOfBoundsException.
        saveMissInfo((GridMissInfo) list.get(0));
    }

}
