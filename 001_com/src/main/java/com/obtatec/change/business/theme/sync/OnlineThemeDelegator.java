/*
 * Syncs online theme detail rows keyed by themeid, mapping OnLineThemeItemInfo to and from the
 * table's columns. It implements single and batch delete and update itself, and each sends a
 * MSG_THEME_DATA_CHANGE message with TYPE_DELETE or TYPE_UPDATE after the provider call. Batches
 * go through applyBatch on the fixed authority; if the batch throws, the exception is printed and
 * no message is sent. Inserts and queries come from the base helper, which uses buildValues and
 * readTheme.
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

import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public class OnlineThemeDelegator extends BaseSyncHelper {
    private static final String TAG="OnLineThemeDetailDelegator";
    /**
     * Created by the first getInstance call; later context arguments are ignored.
     */
    private static OnlineThemeDelegator instance = null;

    private OnlineThemeDelegator(Context context) {
        super(context);
        table = OnlineThemeDetailTable.getInstance();
    }

    /**
     * Returns the shared instance; DelegatorFactory caches this same object.
     */
    public static OnlineThemeDelegator getInstance(Context context) {
        if (instance == null) {
            instance = new OnlineThemeDelegator(context);
        }
        return instance;
    }

    @Override
    public void deleteItem(Object info) {
        deleteTheme((OnLineThemeItemInfo) info);
    }

    /**
     * infos must not be null and must hold only OnLineThemeItemInfo, or the loop throws before
     * anything is applied. Each item becomes one delete matched by themeid, and all of them are
     * applied together.
     */
    @Override
    public void deleteAll(List infos) {
        LogUtil2.logDebug(TAG, "delete");
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Iterator iterator = infos.iterator();
        while (iterator.hasNext()) {
            OnLineThemeItemInfo info = (OnLineThemeItemInfo) iterator.next();
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
            // Deletes every row sharing this themeid, so a duplicate id in the list only adds a
            // delete that matches nothing.
            builder.withSelection("themeid=?", new String[] {info.themeId});
            operations.add(builder.build());
        }

        try {
            mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
            // The message carries the caller's list with MODE_LIST and is sent only if applyBatch
            // returns.
            if (notifyEnabled) {
                Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, infos,
                        TYPE_DELETE, MODE_LIST);
                dispatcher.send(message);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (OperationApplicationException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void updateItem(Object info) {
        updateTheme((OnLineThemeItemInfo) info);
    }

    /**
     * Deletes all rows with the item's themeid, then sends a TYPE_DELETE, MODE_SINGLE message. The
     * message is sent even when no row matched, since the deleted count is not checked.
     */
    public void deleteTheme(OnLineThemeItemInfo themeInfo) {
        String[] selectionArgs = new String[] {
            themeInfo.themeId
        };
        mContentResolver.delete(table.contentUri, "themeid=?", selectionArgs);
        if (notifyEnabled) {
            Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, themeInfo, TYPE_DELETE,
                    MODE_SINGLE);
            dispatcher.send(message);
        }
    }

    /**
     * Overwrites the columns of rows matched by themeid; columns that buildValues leaves out keep
     * their stored values. The message is sent whether or not a row matched.
     */
    public void updateTheme(OnLineThemeItemInfo themeInfo) {
        String[] selectionArgs = new String[] {
            themeInfo.themeId
        };
        mContentResolver.update(table.contentUri, buildValues(themeInfo), "themeid=?",
                selectionArgs);
        if (notifyEnabled) {
            Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, themeInfo, TYPE_UPDATE,
                    MODE_SINGLE);
            dispatcher.send(message);
        }
    }

    /**
     * Works like deleteAll: one update per item, keyed by themeid with values from buildValues,
     * applied as one batch. A null list throws before anything runs.
     */
    @Override
    public void updateAll(List infos) {
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Iterator iterator = infos.iterator();
        while (iterator.hasNext()) {
            OnLineThemeItemInfo info = (OnLineThemeItemInfo) iterator.next();
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
            builder.withSelection("themeid=?", new String[] {info.themeId});
            builder.withValues(buildValues(info));
            operations.add(builder.build());
        }

        try {
            mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
            if (notifyEnabled) {
                Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, infos,
                        TYPE_UPDATE, MODE_LIST);
                dispatcher.send(message);
            }
        } catch (RemoteException ex) {
            ex.printStackTrace();
        } catch (OperationApplicationException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((OnLineThemeItemInfo) info);
    }

    /**
     * This one map serves both insert and update, so the column names here must match the table
     * for both.
     */
    public ContentValues buildValues(OnLineThemeItemInfo themeInfo) {
        ContentValues values = new ContentValues();

        values.put("themeid", themeInfo.themeId);
        values.put("title", themeInfo.title);
        values.put("version", themeInfo.mVersion);
        values.put("updatetime", themeInfo.lastUpdateTime);
        values.put("discript", themeInfo.descript);
        values.put("since", themeInfo.since);
        values.put("designer", themeInfo.designer);
        values.put("filesize", themeInfo.fileSize);
        // sort is put only when it is above zero, so a sort of 0 leaves the column out: an insert
        // leaves it unset and an update keeps the stored sort.
        if (themeInfo.sort > 0) {
            values.put("sort", themeInfo.sort);
        }
        values.put("downloadcount", themeInfo.downloadCount);

        values.put("downloadurl", themeInfo.downloadUrl);
        values.put("hit", themeInfo.hit);
        values.put("filepath", themeInfo.filePath);

        // A null newSpecialTag is likewise left out rather than stored as null, so an update
        // cannot clear it.
        if (themeInfo.newSpecialTag != null) {
            values.put("newspecial", themeInfo.newSpecialTag);
        }

        values.put("thumbimgurl", themeInfo.thumbUrl);
        values.put("preurlprefix", themeInfo.preFig);
        values.put("preurlfulltag", themeInfo.fullTag);
        values.put("preurlsuffixlink", themeInfo.suffixLink);
        values.put("gnzversion", themeInfo.gnzVersion);

        return values;
    }

    @Override
    public Object readItem(Cursor cursor) {
        return readTheme(cursor);
    }

    /**
     * Reads by fixed index constants from OnlineThemeDetailTable, which must match its projection
     * order. sort is read with getInt, and the other fields are read as strings.
     */
    public OnLineThemeItemInfo readTheme(Cursor cursor) {
        OnLineThemeItemInfo themeInfo = new OnLineThemeItemInfo();

        themeInfo.themeId = cursor.getString(OnlineThemeDetailTable.THEME_ID_INDEX);
        themeInfo.title = cursor.getString(OnlineThemeDetailTable.TITLE_INDEX);
        themeInfo.mVersion = cursor.getString(OnlineThemeDetailTable.VERSION_INDEX);
        themeInfo.lastUpdateTime = cursor.getString(OnlineThemeDetailTable.UPDATE_TIME_INDEX);
        themeInfo.descript = cursor.getString(OnlineThemeDetailTable.DISCRIPT_INDEX);

        themeInfo.since = cursor.getString(OnlineThemeDetailTable.SINCE_INDEX);
        themeInfo.designer = cursor.getString(OnlineThemeDetailTable.DESIGNER_INDEX);
        themeInfo.fileSize = cursor.getString(OnlineThemeDetailTable.FILESIZE_INDEX);
        themeInfo.sort = cursor.getInt(OnlineThemeDetailTable.SORT_INDEX);
        themeInfo.downloadCount = cursor.getString(OnlineThemeDetailTable.DOWNLOAD_COUNT_INDEX);

        themeInfo.downloadUrl = cursor.getString(OnlineThemeDetailTable.DOWNLOAD_URL_INDEX);
        themeInfo.hit = cursor.getString(OnlineThemeDetailTable.HIT_INDEX);
        themeInfo.filePath = cursor.getString(OnlineThemeDetailTable.FILEPATH_INDEX);// 本地路径
        themeInfo.thumbUrl = cursor.getString(OnlineThemeDetailTable.THUMB_IMG_URL_INDEX);
        themeInfo.newSpecialTag = cursor.getString(OnlineThemeDetailTable.NEW_SPECIAL_INDEX);

        themeInfo.preFig = cursor.getString(OnlineThemeDetailTable.PRE_URL_PREFIX_INDEX);
        themeInfo.fullTag = cursor.getString(OnlineThemeDetailTable.PRE_URL_FULL_TAG_INDEX);
        themeInfo.suffixLink = cursor.getString(OnlineThemeDetailTable.PRE_URL_SUFFIX_LINK_INDEX);
        themeInfo.gnzVersion = cursor.getString(OnlineThemeDetailTable.GNZ_VERSION_INDEX);

        return themeInfo;
    }
}
