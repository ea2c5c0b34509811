/*
 * Keeps like-count rows of one content-provider table in step with ThemeLikeCountInfo objects,
 * matching each row by its themeid column. List deletes and updates become one applyBatch call
 * under the com.obtatec.change.outsystem authority; single items go through one direct delete or
 * update on the shared ContentResolver. When mNotifyOnChange is set, a successful write is
 * followed by a MSG_THEME_DATA_CHANGE message sent through mMessageManager with the item or list,
 * the change type and its scope. Conversion between the model and columns happens in
 * modelToContentValues and cursorToModel, using the table that initTable places in mTable.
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

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.ThemeLikeCountInfo;
import com.obtatec.change.business.theme.table.ThemeLikeCountTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * save, update, delete ThemeLikeCount information to the database.
 * 
 */
public class ThemeLikeCountDelegator extends BaseDataBaseDelegator<ThemeLikeCountInfo> {
    /**
     * Shared instance made on the first getInstance call with that call's context; any later
     * context argument is ignored.
     */
    private static ThemeLikeCountDelegator mInstance = null;
    
    private ThemeLikeCountDelegator(Context context) {
        super(context);
    }
    
    public static ThemeLikeCountDelegator getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeLikeCountDelegator(context);
        }
        return mInstance;
    }

    /**
     * delete the ThemeLikeCountInfo list from the database.
     */
    @Override 
    public void deleteList(List<ThemeLikeCountInfo> itemInfoList) {
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        // Builds one delete per item keyed on mThemeId; the list must not be null, and an empty
        // list still runs an empty batch and sends the message when notification is on.
        for (ThemeLikeCountInfo itemInfo : itemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newDelete(uri);
            builder.withSelection("themeid=?", new String[]{itemInfo.mThemeId});
            operation = builder.build();
            ops.add(operation);
        }
        
        try {
            // A RemoteException or OperationApplicationException from the batch skips the message
            // below and is only printed, so the caller cannot tell the delete failed.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
            
            if (mNotifyOnChange) {
                Message msg = MessageHelper.obtainMessage(
                        MessageConstants.MSG_THEME_DATA_CHANGE,
                        itemInfoList, TYPE_DELETE, LIST_AFFECT_DATA);
                mMessageManager.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * delete the ThemeLikeCountInfo from the database.
     */
    @Override
    public void deleteItem(ThemeLikeCountInfo itemInfo) {
        String selection = "themeid=?";
        String[] selectionArgs = new String[]{itemInfo.mThemeId};
        // The deleted row count is not checked, so the message is sent even if no row matched.
        mContentResolver.delete(mTable.mContentUri,
                selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    itemInfo,
                    TYPE_DELETE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public void updateList(List<ThemeLikeCountInfo> itemInfoList) {
        // No null check here, so a null list throws at the loop before any provider call.
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        for (ThemeLikeCountInfo themeItemInfo : itemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newUpdate(uri);
            // Each update selects by themeid and writes the values from modelToContentValues,
            // which include the same themeid again.
            builder.withSelection("themeid=?", new String[]{themeItemInfo.mThemeId});
            ContentValues contentValues = modelToContentValues(themeItemInfo);
            builder.withValues(contentValues);
            operation = builder.build();
            ops.add(operation);
        }
        try {
            // The message is sent only if the whole applyBatch call returns; on either checked
            // exception it is skipped and the trace printed.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
            
            if (mNotifyOnChange) {
                Message msg = MessageHelper.obtainMessage(
                        MessageConstants.MSG_THEME_DATA_CHANGE,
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
    public void updateItem(ThemeLikeCountInfo itemInfo) {
        String selection = "themeid=?";
        String[] selectionArgs = new String[]{itemInfo.mThemeId};
        // Direct update with no batch; the number of rows changed is ignored, and the message
        // below is sent regardless.
        mContentResolver.update(mTable.mContentUri,
                modelToContentValues(itemInfo), selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    itemInfo,
                    TYPE_UPDATE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public ContentValues modelToContentValues(ThemeLikeCountInfo themeItemInfo) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("themeid", themeItemInfo.mThemeId);
        contentValues.put("likecount", themeItemInfo.mLikeCount);
        // cachetime is left out when null, so an update keeps the stored value, while likecount
        // and liked are always written; for example mLikeCount 5, mLiked 1 and mCacheTime null
        // write only themeid, likecount=5 and liked=1.
        if (themeItemInfo.mCacheTime != null) {
            contentValues.put("cachetime", themeItemInfo.mCacheTime);
        }
        contentValues.put("liked", themeItemInfo.mLiked);
        
        return contentValues;
    }

    @Override
    public ThemeLikeCountInfo cursorToModel(Cursor cursor) {
        ThemeLikeCountInfo info = new ThemeLikeCountInfo();
        // Reads by fixed positions from ThemeLikeCountTable, so the cursor's columns must be in
        // that table's order; a NULL cachetime comes back as a null mCacheTime.
        info.mThemeId = cursor.getString(ThemeLikeCountTable.THEMEID_INDEX);
        info.mLikeCount = cursor.getInt(ThemeLikeCountTable.LIKECOUNT_INDEX);
        info.mCacheTime = cursor.getString(ThemeLikeCountTable.CACHETIME_INDEX);
        info.mLiked = cursor.getInt(ThemeLikeCountTable.LIKED_INDEX);
        return info;
    }

    @Override
    protected void initTable() {
        mTable = ThemeLikeCountTable.getInstance();
    }

}
