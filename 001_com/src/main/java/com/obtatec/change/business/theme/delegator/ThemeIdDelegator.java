/*
 * Keeps the rows of one content-provider table in step with OnLineThemeIdInfo objects, matching
 * each row by its themeid column. List deletes and updates are gathered into one applyBatch call
 * under the com.obtatec.change.outsystem authority, while single items use one direct delete or
 * update call on the shared ContentResolver. After a successful write, and only while
 * mNotifyOnChange is set, a MSG_THEME_DATA_CHANGE message carrying the item or the list, the
 * change type and the single-or-list scope is sent through mMessageManager. modelToContentValues
 * and cursorToModel convert between the model and the table's columns, and every write reads its
 * URI from the mTable that initTable sets.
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
import com.obtatec.change.business.theme.model.OnLineThemeIdInfo;
import com.obtatec.change.business.theme.table.ThemeIdTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Store or delete ThemeId in the database.
 * 
 */
public class ThemeIdDelegator extends BaseDataBaseDelegator<OnLineThemeIdInfo> {
    
    private static final String TAG = ThemeIdDelegator.class.getSimpleName();
    /**
     * Shared instance, created by the first getInstance call with the context given then; later
     * calls ignore their context argument and return that same object.
     */
    private static ThemeIdDelegator mInstance = null;
    
    private ThemeIdDelegator(Context context) {
        super(context);
    }
    
    public static ThemeIdDelegator getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeIdDelegator(context);
        }
        return mInstance;
    }

    /**
     * delete the ThemeId list from the database.
     */
    @Override 
    public void deleteList(List<OnLineThemeIdInfo> itemInfoList) {
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        // One delete operation per item, each matching rows whose themeid equals the item's
        // mThemeId, so a duplicated id only repeats a delete of the same rows; the list must not
        // be null, and an empty list still reaches applyBatch with no operations and still sends
        // the message.
        for (OnLineThemeIdInfo itemInfo : itemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newDelete(uri);
            builder.withSelection("themeid=?", new String[]{itemInfo.mThemeId});
            operation = builder.build();
            ops.add(operation);
        }
        
        try {
            // The message is sent only after applyBatch returns; if it throws RemoteException or
            // OperationApplicationException the stack trace is printed, no message goes out and
            // the caller is not told.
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
     * delete the OnLineThemeIdInfo from the database.
     */
    @Override
    public void deleteItem(OnLineThemeIdInfo itemInfo) {
        // Like the list delete, this matches rows by theme id.
        String selection = "themeid=?";
        String[] selectionArgs = new String[]{itemInfo.mThemeId};
        // The count of deleted rows is ignored, so the message below is sent even when no row had
        // this theme id.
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
    public void updateList(List<OnLineThemeIdInfo> itemInfoList) {
        // Unlike deleteList, a null list returns quietly with nothing written and no message.
        if (itemInfoList == null) {
            return;
        }
        
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        for (OnLineThemeIdInfo themeItemInfo : itemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newUpdate(uri);
            builder.withSelection("themeid=?",
                    new String[]{themeItemInfo.mThemeId});
            // The values include themeid itself, so each matched row has its key column rewritten
            // with the same value it was selected by.
            ContentValues contentValues = modelToContentValues(themeItemInfo);
            builder.withValues(contentValues);
            operation = builder.build();
            ops.add(operation);
        }
        try {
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
    public void updateItem(OnLineThemeIdInfo itemInfo) {
        String selection = "themeid=?";
        String[] selectionArgs = new String[]{itemInfo.mThemeId};
        // Same selection and values as one step of updateList, but sent directly with no batch and
        // no exception handling here; the updated row count is ignored.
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
    public ContentValues modelToContentValues(OnLineThemeIdInfo themeItemInfo) {
        // Every field is put even when null, so an update with mSince null writes NULL into the
        // since column of the matched row.
        ContentValues contentValues = new ContentValues();
        contentValues.put("themeid", themeItemInfo.mThemeId);
        contentValues.put("new_sort", themeItemInfo.mNewSort);
        contentValues.put("super_sort", themeItemInfo.mSuperSort);
        contentValues.put("hot_sort", themeItemInfo.mHotSort);
        contentValues.put("since", themeItemInfo.mSince);
        
        return contentValues;
    }

    @Override
    public OnLineThemeIdInfo cursorToModel(Cursor cursor) {
        OnLineThemeIdInfo info = new OnLineThemeIdInfo();
        // Reads by fixed column positions from ThemeIdTable, so the cursor must come from a
        // projection in that table's column order; the three sort values are read as ints.
        info.mThemeId = cursor.getString(ThemeIdTable.THEMEID_INDEX);
        info.mNewSort = cursor.getInt(ThemeIdTable.NEW_SORT_INDEX);
        info.mSuperSort = cursor.getInt(ThemeIdTable.SUPER_SORT_INDEX);
        info.mHotSort = cursor.getInt(ThemeIdTable.HOT_SORT_INDEX);
        info.mSince = cursor.getString(ThemeIdTable.SINCE_INDEX);
        return info;
    }

    @Override
    protected void initTable() {
        mTable = ThemeIdTable.getInstance();
    }

}
