/*
 * Stores and changes the locally cached details of online themes through a content provider,
 * mapping each theme object to a row keyed by its theme id and back. Every write targets the
 * content URI of the table set in initTable; list operations are bundled into one applyBatch call,
 * while single items use direct delete or update calls. After a write that does not throw, and
 * only while mNotifyOnChange is set, a MSG_THEME_DATA_CHANGE message goes out through
 * mMessageManager with the affected object or list, the operation type and whether one item or a
 * list changed. modelToContentValues and cursorToModel are the two halves of the row mapping.
 */
package com.obtatec.change.business.theme.delegator;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.obtatec.change.business.base.ThemeTableAdapter;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.business.theme.table.OnlineThemeDetailTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线主题详情的数据操作类
 */
public class ThemeOnLineDetailDelegator extends BaseDataBaseDelegator<OnLineThemeItemInfo> {
    private static final String TAG = "OnLineThemeDetailDelegator";
    /**
     * Single shared instance, created on the first getInstance call and reused afterwards.
     */
    private static ThemeOnLineDetailDelegator mInstance = null;
    
    private ThemeOnLineDetailDelegator(Context context) {
        super(context);
    }
    
    /**
     * Lazily creates the instance with the context from the first call; contexts passed in later
     * calls are not used.
     */
    public static ThemeOnLineDetailDelegator getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeOnLineDetailDelegator(context);
        }
        return mInstance;
    }
    
    @Override
    protected void initTable() {
        // Wraps the detail table in ThemeTableAdapter; its mContentUri is the target of every
        // delete and update below.
        mTable = new ThemeTableAdapter(OnlineThemeDetailTable.getInstance());
    }

    @Override
    public void deleteList(List<OnLineThemeItemInfo> itemInfoList) {
        LogUtil2.logDebug(TAG, "delete");
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> tempList = new ArrayList<ContentProviderOperation>();
        // One delete operation per item, each matching rows by themeid; items that share a theme
        // id yield repeated operations, and the later ones find no rows left to delete.
        for (OnLineThemeItemInfo itemInfo : itemInfoList) {
            ContentProviderOperation.Builder tempBuilder = ContentProviderOperation.newDelete(uri);
            tempBuilder.withSelection("themeid=?", new String[] { itemInfo.themeId });
            ContentProviderOperation operation = tempBuilder.build();
            tempList.add(operation);
        }
        try {
            // All operations go to the provider in a single applyBatch call; if it throws
            // RemoteException or OperationApplicationException the trace is printed and the method
            // returns without sending the change message.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", tempList);
            
            if (mNotifyOnChange) {
                // The message carries the whole input list with TYPE_DELETE and LIST_AFFECT_DATA,
                // so receivers get one message for the batch rather than one per item.
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                        itemInfoList, TYPE_DELETE, LIST_AFFECT_DATA);
                mMessageManager.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteItem(OnLineThemeItemInfo itemInfo) {
        String selection = "themeid=?";
        String[] selectionArgs = new String[] { itemInfo.themeId };
        // The count of deleted rows is not checked, so the change message below is sent even when
        // no row had this theme id.
        mContentResolver.delete(mTable.mContentUri, selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    itemInfo, TYPE_DELETE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public void updateList(List<OnLineThemeItemInfo> itemInfoList) {
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> tempList = new ArrayList<ContentProviderOperation>();
        for (OnLineThemeItemInfo itemInfo : itemInfoList) {
            ContentProviderOperation.Builder tempBuilder = ContentProviderOperation.newUpdate(uri);
            tempBuilder.withSelection("themeid=?", new String[] { itemInfo.themeId });
            // Every row with this themeid receives the values from modelToContentValues, so fields
            // left out there (sort, newspecial) keep their stored values.
            tempBuilder.withValues(this.modelToContentValues(itemInfo));
            ContentProviderOperation operation = tempBuilder.build();
            tempList.add(operation);
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.outsystem", tempList);
            
            if (mNotifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                        itemInfoList, TYPE_UPDATE, LIST_AFFECT_DATA);
                mMessageManager.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateItem(OnLineThemeItemInfo itemInfo) {
        String selection = "themeid=?";
        String[] selectionArgs = new String[] { itemInfo.themeId };
        // Same mapping as updateList; the themeid column is written with the value it is matched
        // on, so the row keeps its key.
        mContentResolver.update(mTable.mContentUri, this.modelToContentValues(itemInfo),
                selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    itemInfo, TYPE_UPDATE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public ContentValues modelToContentValues(OnLineThemeItemInfo itemInfo) {
        // Builds the column map used for updates; most fields are put unconditionally, so a null
        // field writes NULL into its column.
        ContentValues values = new ContentValues();
        values.put("themeid", itemInfo.themeId);
        values.put("title", itemInfo.title);
        values.put("version", itemInfo.mVersion);
        values.put("updatetime", itemInfo.lastUpdateTime);
        values.put("discript", itemInfo.descript);
        values.put("since", itemInfo.since);
        values.put("designer", itemInfo.designer);
        values.put("filesize", itemInfo.fileSize);
        // A sort of 0 or less is left out, so an update keeps the stored order: sort = 0 writes no
        // sort key, while sort = 3 writes 3.
        if (itemInfo.sort > 0) {
            values.put("sort", itemInfo.sort);
        }
        values.put("downloadcount", itemInfo.downloadCount);
        values.put("downloadurl", itemInfo.downloadUrl);
        values.put("hit", itemInfo.hit);
        values.put("filepath", itemInfo.filePath);
        // A null tag is left out instead of clearing the stored newspecial value.
        if (itemInfo.newSpecialTag != null) {
            values.put("newspecial", itemInfo.newSpecialTag);
        }
        values.put("thumbimgurl", itemInfo.thumbUrl);
        values.put("preurlprefix", itemInfo.preFig);
        values.put("preurlfulltag", itemInfo.fullTag);
        values.put("preurlsuffixlink", itemInfo.suffixLink);
        values.put("gnzversion", itemInfo.gnzVersion);
        values.put("en_name", itemInfo.enName);
        return values;
    }

    @Override
    public OnLineThemeItemInfo cursorToModel(Cursor cursor) {
        // Reads the row at the cursor's current position, so the caller must have moved the cursor
        // onto a row; fields are read by fixed column positions, so the query projection must
        // follow the table's column order.
        OnLineThemeItemInfo itemInfo = new OnLineThemeItemInfo();
        itemInfo.themeId = cursor.getString(OnlineThemeDetailTable.THEME_ID_INDEX);
        itemInfo.title = cursor.getString(OnlineThemeDetailTable.TITLE_INDEX);
        itemInfo.mVersion = cursor.getString(OnlineThemeDetailTable.VERSION_INDEX);
        itemInfo.lastUpdateTime = cursor.getString(OnlineThemeDetailTable.UPDATE_TIME_INDEX);
        itemInfo.descript = cursor.getString(OnlineThemeDetailTable.DISCRIPT_INDEX);
        itemInfo.since = cursor.getString(OnlineThemeDetailTable.SINCE_INDEX);
        itemInfo.designer = cursor.getString(OnlineThemeDetailTable.DESIGNER_INDEX);
        itemInfo.fileSize = cursor.getString(OnlineThemeDetailTable.FILESIZE_INDEX);
        itemInfo.sort = cursor.getInt(OnlineThemeDetailTable.SORT_INDEX);
        itemInfo.downloadCount = cursor.getString(OnlineThemeDetailTable.DOWNLOAD_COUNT_INDEX);
        itemInfo.downloadUrl = cursor.getString(OnlineThemeDetailTable.DOWNLOAD_URL_INDEX);
        itemInfo.hit = cursor.getString(OnlineThemeDetailTable.HIT_INDEX);
        itemInfo.filePath = cursor.getString(OnlineThemeDetailTable.FILEPATH_INDEX);
        itemInfo.thumbUrl = cursor.getString(OnlineThemeDetailTable.THUMB_IMG_URL_INDEX);
        itemInfo.newSpecialTag = cursor.getString(OnlineThemeDetailTable.NEW_SPECIAL_INDEX);
        itemInfo.preFig = cursor.getString(OnlineThemeDetailTable.PRE_URL_PREFIX_INDEX);
        itemInfo.fullTag = cursor.getString(OnlineThemeDetailTable.PRE_URL_FULL_TAG_INDEX);
        itemInfo.suffixLink = cursor.getString(OnlineThemeDetailTable.PRE_URL_SUFFIX_LINK_INDEX);
        itemInfo.gnzVersion = cursor.getString(OnlineThemeDetailTable.GNZ_VERSION_INDEX);
        // The English name is read from column position 19 rather than through an index constant,
        // so it depends on en_name staying at that position in the projection.
        itemInfo.enName = cursor.getString(19);
        return itemInfo;
    }
}
