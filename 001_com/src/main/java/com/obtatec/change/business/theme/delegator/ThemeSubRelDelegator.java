/*
 * Keeps the links between themes and their categories in a content-provider table, as rows pairing
 * a theme id with a sub id. Every delete and update selects rows by themeid alone; list versions
 * collect one operation per item and apply them in a single batch, while single-item versions call
 * the resolver directly. When mNotifyOnChange is set, a write that does not throw sends
 * MSG_THEME_DATA_CHANGE with the affected data, operation type and single-or-list scope, the same
 * message the theme detail delegator sends. modelToContentValues and cursorToModel convert between
 * SubThemeRelInfo and the two columns.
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
import com.obtatec.change.business.theme.model.SubThemeRelInfo;
import com.obtatec.change.business.theme.table.SubThemeRelTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题分类和主题归属关系的数据操作类
 */
public class ThemeSubRelDelegator extends BaseDataBaseDelegator<SubThemeRelInfo> {
    /**
     * Shared instance, created lazily by getInstance and reused on every later call.
     */
    private static ThemeSubRelDelegator mInstance = null;

    private ThemeSubRelDelegator(Context context) {
        super(context);
    }
    
    /**
     * The context from the first call builds the instance; later calls ignore their argument.
     */
    public static ThemeSubRelDelegator getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeSubRelDelegator(context);
        }
        return mInstance;
    }
    
    @Override
    protected void initTable() {
        // The table object is used directly, without a ThemeTableAdapter wrapper; its mContentUri
        // is the target of all writes here.
        mTable = SubThemeRelTable.getInstance();
    }

    @Override
    public void deleteList(List<SubThemeRelInfo> itemInfoList) {

        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> tempList = new ArrayList<ContentProviderOperation>();
        for (SubThemeRelInfo subItemInfo : itemInfoList) {
            ContentProviderOperation.Builder tempBuilder = ContentProviderOperation.newDelete(uri);
            // Builds the clause themeid=? and binds this item's theme id, so every relation row of
            // that theme is deleted whatever its subid.
            tempBuilder.withSelection(new StringBuilder().append("themeid")
                    .append("=?").toString(), new String[] { subItemInfo.mThemeId });
            ContentProviderOperation operation = tempBuilder.build();
            tempList.add(operation);
        }
        try {
            // If applyBatch throws, the trace is printed and no change message is sent; otherwise
            // one message covers the whole list.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", tempList);
            
            if (mNotifyOnChange) {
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
    public void deleteItem(SubThemeRelInfo itemInfo) {
        String selection = new StringBuilder().append("themeid")
                .append("=?").toString();
        String[] selectionArgs = new String[] { itemInfo.mThemeId };
        // Matching on themeid alone removes every category link of this theme, not only the one
        // for itemInfo.mSubId; the message is sent without checking how many rows were removed.
        mContentResolver.delete(mTable.mContentUri, selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    itemInfo, TYPE_DELETE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public void updateList(List<SubThemeRelInfo> itemInfoList) {
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> tempList = new ArrayList<ContentProviderOperation>();
        for (SubThemeRelInfo subItemInfo : itemInfoList) {
            ContentProviderOperation.Builder tempBuilder = ContentProviderOperation.newUpdate(uri);
            tempBuilder.withSelection(new StringBuilder().append("themeid")
                    .append("=?").toString(), new String[] { subItemInfo.mThemeId });
            // Each matching row gets this item's subid; if two items share a theme id, both
            // operations touch the same rows and the later item's subid is the one left.
            tempBuilder.withValues(this.modelToContentValues(subItemInfo));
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
    public void updateItem(SubThemeRelInfo itemInfo) {
        String selection = new StringBuilder().append("themeid")
                .append("=?").toString();
        String[] selectionArgs = new String[] { itemInfo.mThemeId };
        // Writes the item's themeid and subid into every row of this theme id.
        mContentResolver.update(mTable.mContentUri, this.modelToContentValues(itemInfo),
                selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    itemInfo, TYPE_UPDATE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public ContentValues modelToContentValues(SubThemeRelInfo subItemInfo) {
        // Only the two relation columns are written; both are put as given, so a null id stores
        // NULL.
        ContentValues values = new ContentValues();
        values.put("themeid", subItemInfo.mThemeId);
        values.put("subid", subItemInfo.mSubId);
        return values;
    }

    @Override
    public SubThemeRelInfo cursorToModel(Cursor cursor) {
        SubThemeRelInfo subItemInfo = new SubThemeRelInfo();
        // Reads the current row through the table's index constants; the cursor must be positioned
        // on a row whose projection follows SubThemeRelTable's column order.
        subItemInfo.mThemeId = cursor.getString(SubThemeRelTable.THEME_INDEX);
        subItemInfo.mSubId = cursor.getString(SubThemeRelTable.SUBID_INDEX);
        return subItemInfo;
    }

}
