/*
 * Stores and reads LocalThemeItemInfo records in the local-theme table's content URI, with rows
 * keyed by the identifier column. The typed methods do the work, and the Object overrides from
 * BaseSyncHelper cast and forward to them. Single updates and deletes call the content resolver
 * directly, while list variants collect ContentProviderOperations and apply them as one batch
 * under a fixed authority. When notifyEnabled is set, each write that completes posts
 * MSG_THEME_DATA_CHANGE through the dispatcher, with MODE_SINGLE for one item and MODE_LIST for a
 * list. buildValues writes only the fields that are set, so updates change just those columns.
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

import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.table.LocalThemeTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class LocalThemeDao extends BaseSyncHelper {
    /**
     * Shared instance, created lazily by getInstance.
     */
    private static LocalThemeDao sInstance = null;

    private LocalThemeDao(final Context context) {
        super(context);
        table = LocalThemeTable.getInstance();
    }

    /**
     * Builds the DAO on the first call only; later calls get the same object and their context is
     * not used.
     */
    public static LocalThemeDao getInstance(
            final Context context) {
        if (sInstance == null) {
            sInstance = new LocalThemeDao(context);
        }
        return sInstance;
    }

    @Override
    public void deleteItem(final Object dbObject) {
        deleteItem((LocalThemeItemInfo) dbObject);
    }

    @Override
    public void updateItem(final Object dbObject) {
        updateItem((LocalThemeItemInfo) dbObject);
    }

    @Override
    public ContentValues toContentValues(final Object dbObject) {
        final LocalThemeItemInfo item = (LocalThemeItemInfo) dbObject;
        return buildValues(item);
    }

    /**
     * Deletes every row whose identifier matches, and notifies listeners only when notifyEnabled is set.
     */
    public void deleteItem(final LocalThemeItemInfo item) {
        final String where = "identifier=?";
        final String[] selectionArgs = { item.identifier };
        mContentResolver.delete(table.contentUri, where, selectionArgs);
        if (notifyEnabled) {
            final Message msg = MessageHelper.obtainMessage(
                    MessageConstants.MSG_THEME_DATA_CHANGE, item,
                    TYPE_DELETE, MODE_SINGLE);
            dispatcher.send(msg);
        }
    }

    /**
     * Updates every row with this identifier, using only the columns buildValues includes, so
     * fields left unset keep their stored values.
     */
    public void updateItem(final LocalThemeItemInfo item) {
        final String where = "identifier=?";
        final String[] selectionArgs = { item.identifier };
        mContentResolver.update(table.contentUri, buildValues(item), where, selectionArgs);
        if (notifyEnabled) {
            final Message msg = MessageHelper.obtainMessage(
                    MessageConstants.MSG_THEME_DATA_CHANGE, item,
                    TYPE_UPDATE, MODE_SINGLE);
            dispatcher.send(msg);
        }

    }

    /**
     * Null strings and zero size or time count as unset and are skipped. Example: identifier "x",
     * tag 1 and isSystemGnz false, with nothing else set, give {identifier=x, is_system=false,
     * is_current=1}, so an update rewrites only those three columns.
     */
    public ContentValues buildValues(final LocalThemeItemInfo item) {
        final ContentValues values = new ContentValues();
        if (item.identifier != null) {
            values.put("identifier", item.identifier);
        }
        if (item.mPath != null) {
            values.put("path", item.mPath);
        }
        if (item.author != null) {
            values.put("author", item.author);
        }
        if (item.zhName != null) {
            values.put("zh_name", item.zhName);
        }
        if (item.enName != null) {
            values.put("en_name", item.enName);
        }
        if (item.density != null) {
            values.put("screen_density", item.density);
        }
        if (item.lockStyle != null) {
            values.put("lock_style", item.lockStyle);
        }
        // Because zero means unset here, this method can never change a stored size or update time
        // to 0.
        if (item.gnSize != 0) {
            values.put("size", item.gnSize);
        }
        if (item.mUpdateTime != 0) {
            values.put("update_time", item.mUpdateTime);
        }

        // These two are written even when the rest of the item is empty. parseCursor reads
        // is_system back as true only when the stored value equals 1.
        values.put("is_system", item.isSystemGnz);
        values.put("is_current", item.tag);

        if (item.gnzVersion != null) {
            values.put("gnz_version", item.gnzVersion);
        }

        if (item.wallpaperWidth != null) {
            values.put("wallpaper_width", item.wallpaperWidth);
        }
        return values;
    }

    @Override
    public Object readItem(final Cursor cursor) {
        return parseCursor(cursor);
    }

    /**
     * Column positions come from LocalThemeTable's index constants, so the cursor must carry that
     * table's columns in that order.
     */
    public LocalThemeItemInfo parseCursor(final Cursor cursor) {
        LocalThemeItemInfo item = new LocalThemeItemInfo();
        item.identifier = cursor.getString(LocalThemeTable.IDENTIFIER_INDEX);
        item.author = cursor.getString(LocalThemeTable.AUTHOR_INDEX);
        item.mPath = cursor.getString(LocalThemeTable.PATH_INDEX);
        item.zhName = cursor.getString(LocalThemeTable.ZH_NAME_INDEX);
        item.enName = cursor.getString(LocalThemeTable.EN_NAME_INDEX);
        item.density = cursor.getString(LocalThemeTable.SCREEN_DENSITY_INDEX);
        item.lockStyle = cursor.getString(LocalThemeTable.LOCK_STYLE_INDEX);
        // update_time is read as text and then parsed, so a null or non-numeric value throws
        // NumberFormatException here.
        item.mUpdateTime = Long.valueOf(cursor.getString(LocalThemeTable.UPDATE_TIME_INDEX));
        item.gnSize = cursor.getLong(LocalThemeTable.SIZE_INDEX);
        item.isSystemGnz = cursor.getInt(LocalThemeTable.IS_SYSTEM_INDEX) == 1;
        item.tag = cursor.getInt(LocalThemeTable.IS_CURRENT_INDEX);
        item.gnzVersion = cursor.getString(LocalThemeTable.GNZ_VERSION_INDEX);
        item.wallpaperWidth = cursor.getString(LocalThemeTable.WALLPAPER_WIDTH_INDEX);
        return item;
    }

    /**
     * Queues one delete per item matched on identifier. Every element must be a
     * LocalThemeItemInfo, or the cast throws before anything reaches the provider.
     */
    @Override
    public void deleteAll(final List list) {
        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final LocalThemeItemInfo info = (LocalThemeItemInfo) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation.newDelete(uri);
            final String where = "identifier=?";
            final String[] selectionArgs = { info.identifier };
            build.withSelection(where, selectionArgs);
            operations.add(build.build());
        }

        // 批量删除数据
        try {
            // Listeners hear of the delete only after the batch returns. RemoteException and
            // OperationApplicationException are printed and swallowed, so the caller cannot tell
            // the delete failed.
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
     * Each item updates the rows with its identifier, using the same sparse values as updateItem.
     */
    @Override
    public void updateAll(final List list) {
        final Uri uri = table.contentUri;
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (final Object item : list) {
            final LocalThemeItemInfo info = (LocalThemeItemInfo) item;
            final ContentProviderOperation.Builder build = ContentProviderOperation
                    .newUpdate(uri);
            final String where = "identifier=?";
            final String[] selectionArgs = { info.identifier };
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
