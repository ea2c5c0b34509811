/*
 * Keeps per-theme like data, a like count, a liked value and a cache time, in the like table's
 * content URI, with rows keyed by themeid. The typed methods map between ThemeLikeInfo and rows,
 * and the BaseSyncHelper Object overrides cast and delegate to them. Single deletes and updates go
 * through the content resolver one call at a time, while list deletes and updates are sent as one
 * applyBatch. When notifyEnabled is set, each completed write sends MSG_THEME_DATA_CHANGE to the
 * dispatcher with the item or list and its TYPE_ and MODE_ codes.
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

import com.obtatec.change.business.theme.model.ThemeLikeInfo;
import com.obtatec.change.business.theme.table.LikeTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class ThemeLikeDao extends BaseSyncHelper {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static ThemeLikeDao sInstance = null;

    private ThemeLikeDao(final Context context) {
        super(context);
        table = LikeTable.getInstance();
    }

    /**
     * Builds the DAO on the first call only; later calls return it unchanged and ignore their
     * context.
     */
    public static ThemeLikeDao getInstance(
            final Context context) {
        if (sInstance == null) {
            sInstance = new ThemeLikeDao(context);
        }
        return sInstance;
    }

    /**
     * Deletes every row with this themeId. The message is then built from the passed item, and it
     * is sent even when no row matched, since the delete count is not checked.
     */
    public void deleteItem(final ThemeLikeInfo item) {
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
     * Writes buildValues(item) to the rows whose themeid matches and reports the item as updated.
     */
    public void updateItem(final ThemeLikeInfo item) {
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
     * cachetime is the only optional column. Example: themeId "t", likeCount 10, liked 1 and
     * cacheTime null give {themeid=t, likecount=10, liked=1}, so an update keeps the stored cache
     * time.
     */
    public ContentValues buildValues(final ThemeLikeInfo item) {
        final ContentValues values = new ContentValues();
        values.put("themeid", item.themeId);
        values.put("likecount", item.mLikeCount);
        if (item.cacheTime != null) {
            values.put("cachetime", item.cacheTime);
        }
        values.put("liked", item.mLiked);
        return values;
    }

    @Override
    public void deleteItem(final Object dbObject) {
        deleteItem((ThemeLikeInfo) dbObject);
    }

    @Override
    public void updateItem(final Object dbObject) {
        updateItem((ThemeLikeInfo) dbObject);
    }

    @Override
    public ContentValues toContentValues(final Object dbObject) {
        final ThemeLikeInfo item = (ThemeLikeInfo) dbObject;
        return buildValues(item);
    }

    @Override
    public Object readItem(final Cursor cursor) {
        return parseCursor(cursor);
    }

    /**
     * Reads by the fixed positions in LikeTable's index constants, so the cursor must carry that
     * table's columns in that order. liked comes back as an int, just as buildValues stores it.
     */
    public ThemeLikeInfo parseCursor(final Cursor cursor) {
        final ThemeLikeInfo item = new ThemeLikeInfo();
        item.themeId = cursor.getString(LikeTable.ID_INDEX);
        item.mLikeCount = cursor.getInt(LikeTable.LIKE_COUNT_INDEX);
        item.cacheTime = cursor.getString(LikeTable.CACHE_TIME_INDEX);
        item.mLiked = cursor.getInt(LikeTable.LIKED_INDEX);
        return item;
    }

    /**
     * Queues one delete per item matched on themeid and applies them together under a fixed
     * authority.
     */
    @Override
    public void deleteAll(final List list) {
        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final ThemeLikeInfo info = (ThemeLikeInfo) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation.newDelete(uri);
            final String where = "themeid=?";
            final String[] selectionArgs = { info.themeId };
            build.withSelection(where, selectionArgs);
            operations.add(build.build());
        }

        // 批量删除数据
        try {
            // The message is sent only after applyBatch returns. Either caught exception is
            // printed and swallowed, so no notification goes out and the caller sees no failure.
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
     * Each item updates the rows with its themeid, using the same values as updateItem.
     */
    @Override
    public void updateAll(final List list) {
        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final ThemeLikeInfo info = (ThemeLikeInfo) item;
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
            // A failed batch is only printed, and the list message is skipped.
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
