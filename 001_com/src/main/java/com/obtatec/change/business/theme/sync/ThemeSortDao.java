/*
 * Stores ThemeIdItem sort data, with new, super and hot sort positions and a since value, in the
 * sort table's content URI. Typed methods convert between ThemeIdItem and rows, and the
 * BaseSyncHelper Object overrides cast and forward to them. Updates and list deletes match rows on
 * themeid, while the single-item delete matches on since, so the rows removed depend on which
 * method is called. When notifyEnabled is set, each completed write posts MSG_THEME_DATA_CHANGE to
 * the dispatcher with MODE_SINGLE or MODE_LIST.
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

import com.obtatec.change.business.theme.model.ThemeIdItem;
import com.obtatec.change.business.theme.table.SortTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class ThemeSortDao extends BaseSyncHelper {
    private static final String TAG = ThemeSortDao.class.getSimpleName();

    /**
     * Shared instance, created lazily by getInstance.
     */
    private static ThemeSortDao sInstance = null;

    private ThemeSortDao(final Context context) {
        super(context);
        table = SortTable.getInstance();
    }

    /**
     * Builds the DAO on the first call only; later calls return it and ignore their context.
     */
    public static ThemeSortDao getInstance(
            final Context context) {
        if (sInstance == null) {
            sInstance = new ThemeSortDao(context);
        }
        return sInstance;
    }

    /**
     * Removes every row whose since equals item.since, so rows of other themes with the same since
     * value go too.
     */
    public void deleteItem(final ThemeIdItem item) {
        final String where = "since=?";
        final String[] selectionArgs = { item.since };
        mContentResolver.delete(table.contentUri, where, selectionArgs);
        if (notifyEnabled) {
            final Message msg = MessageHelper.obtainMessage(
                    MessageConstants.MSG_THEME_DATA_CHANGE, item,
                    TYPE_DELETE, MODE_SINGLE);
            dispatcher.send(msg);
        }
    }

    /**
     * Rewrites all five columns, themeid and since included, on rows whose themeid matches. A null
     * since is written as null because buildValues skips nothing.
     */
    public void updateItem(final ThemeIdItem item) {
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
     * Every column is put unconditionally. Example: themeId "t", newSort 2, superSort 0, hotSort 5
     * and since "s" give all five keys with exactly those values.
     */
    public ContentValues buildValues(final ThemeIdItem item) {
        final ContentValues values = new ContentValues();
        values.put("themeid", item.themeId);
        values.put("new_sort", item.newSort);
        values.put("super_sort", item.superSort);
        values.put("hot_sort", item.hotSort);
        values.put("since", item.since);
        return values;
    }

    @Override
    public void deleteItem(final Object dbObject) {
        deleteItem((ThemeIdItem) dbObject);
    }

    @Override
    public void updateItem(final Object dbObject) {
        updateItem((ThemeIdItem) dbObject);
    }

    @Override
    public ContentValues toContentValues(final Object dbObject) {
        final ThemeIdItem item = (ThemeIdItem) dbObject;
        return buildValues(item);
    }

    @Override
    public Object readItem(final Cursor cursor) {
        return parseCursor(cursor);
    }

    /**
     * Reads by the fixed positions in SortTable's index constants, so the cursor must carry that
     * table's columns in that order.
     */
    public ThemeIdItem parseCursor(final Cursor cursor) {
        final ThemeIdItem item = new ThemeIdItem();
        item.themeId = cursor.getString(SortTable.ID_INDEX);
        item.newSort = cursor.getInt(SortTable.NEW_SORT_INDEX);
        item.superSort = cursor.getInt(SortTable.SUPER_SORT_INDEX);
        item.hotSort = cursor.getInt(SortTable.HOT_SORT_INDEX);
        item.since = cursor.getString(SortTable.SINCE_INDEX);
        return item;
    }

    /**
     * Each batched delete matches on themeid, not since as in deleteItem.
     */
    @Override
    public void deleteAll(final List list) {
        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final ThemeIdItem info = (ThemeIdItem) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation.newDelete(uri);
            final String where = "themeid=?";
            final String[] selectionArgs = { info.themeId };
            build.withSelection(where, selectionArgs);
            operations.add(build.build());
        }

        // 批量删除数据
        try {
            // Deleted rows are reported only if applyBatch returns; the caught exceptions are
            // printed and the caller is not told.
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

    @Override
    public void updateAll(final List list) {
        // A null list returns without touching the provider or sending a message, while an empty
        // list still goes through to applyBatch.
        if (list == null) {
            return;
        }

        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final ThemeIdItem info = (ThemeIdItem) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation
                    .newUpdate(uri);
            final String where = "themeid=?";
            final String[] selectionArgs = { info.themeId };
            build.withSelection(where, selectionArgs);

            // These are the same full-row values as updateItem, so each matching row is
            // overwritten in every column.
            final ContentValues values = buildValues(info);
            build.withValues(values);

            operations.add(build.build());
        }

        // 批量更新数据
        try {
            // The list message follows only a batch that returned; both checked exceptions are
            // printed and swallowed.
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
