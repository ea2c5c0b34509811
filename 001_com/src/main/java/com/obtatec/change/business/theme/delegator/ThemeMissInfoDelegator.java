/*
 * Stores per-item missed counts in a content-provider table keyed by unique_id and mirrors a count
 * into one Settings.System integer. Inserts go through the base class first and then write the
 * settings value; list updates become one applyBatch call under the com.obtatec.change.outsystem
 * authority, and single updates use a direct update call. When mNotifyOnChange is set, a
 * successful update is followed by a MSG_THEME_DATA_CHANGE message through mMessageManager.
 * Deletes do nothing, and the settings value always holds the count of the last item written
 * through insertItem, updateItem or the first item of updateList.
 */
package com.obtatec.change.business.theme.delegator;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.Settings;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.model.SuperscriptInfo;
import com.obtatec.change.business.theme.table.MissInfoTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 桌面图标未接来电提示数据管理
 * 
 */
public class ThemeMissInfoDelegator extends BaseDataBaseDelegator<SuperscriptInfo> {
    private String TAG = ThemeMissInfoDelegator.class.getSimpleName();
    
    /**
     * Public constructor, so each caller may build its own instance; all of them share the same
     * table set by initTable.
     */
    public ThemeMissInfoDelegator(Context context) {
        super(context);
    }

    @Override
    protected void initTable() {
        mTable = MissInfoTable.getInstance();
    }

    @Override
    public void insertItem(SuperscriptInfo itemInfo) {
        // The settings value is written after the base insert returns, so it follows the item just
        // inserted.
        super.insertItem(itemInfo);
        insertSettingDB(itemInfo);
    }
    
    
    
    /**
     * Both delete methods have empty bodies, so rows stay in the table and no message is sent.
     */
    @Override
    public void deleteList(List<SuperscriptInfo> itemInfoList) {
        // Not support
    }

    @Override
    public void deleteItem(SuperscriptInfo itemInfo) {
        // Not support
    }

    @Override
    public void updateList(List<SuperscriptInfo> itemInfoList) {
        Uri uri = mTable.mContentUri;
        LogUtil2.logDebug(TAG, "updateList " + itemInfoList);
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        
        for (SuperscriptInfo item : itemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newUpdate(uri);
            // Each update matches rows whose unique_id equals the item's mUniqueSince and writes
            // both unique_id and miss.
            builder.withSelection("unique_id"
                    + "=?", new String[]{item.mUniqueSince});
            builder.withValues(modelToContentValues(item));
            operation = builder.build();
            ops.add(operation);
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
            if (mNotifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, itemInfoList, TYPE_UPDATE, LIST_AFFECT_DATA);
                mMessageManager.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil2.logDebug(TAG, "updateList error "+e);
        }
        
        // Only the first item's count goes to settings; an empty list writes nothing, and a null list
        // throws earlier at the loop.
        if (!itemInfoList.isEmpty()) {
            insertSettingDB(itemInfoList.get(0));
        }
    }

    @Override
    public void updateItem(SuperscriptInfo itemInfo) {
        String selection = "unique_id" + "=?";
        String[] selectionArgs = new String[]{itemInfo.mUniqueSince};
        // The updated row count is ignored, so the message and the settings write happen even when
        // no row matched.
        mContentResolver.update(mTable.mContentUri,
                modelToContentValues(itemInfo), selection, selectionArgs);
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    itemInfo,
                    TYPE_UPDATE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
        // Runs after the provider update and any message, so the settings value ends up holding
        // this item's mMissCount.
        insertSettingDB(itemInfo);
    }

    @Override
    public SuperscriptInfo cursorToModel(Cursor cursor) {
        SuperscriptInfo info = new SuperscriptInfo();
        info.mUniqueSince = cursor.getString(MissInfoTable.ID_INDEX);
        info.mMissCount = cursor.getInt(MissInfoTable.MISS_INDEX);
        return info;
    }

    @Override
    public ContentValues modelToContentValues(SuperscriptInfo data) {
        ContentValues values = new ContentValues();
        values.put("unique_id", data.mUniqueSince);
        values.put("miss", data.mMissCount);
        return values;
    }

    @Override
    public void clear() {
        super.clear();
    }
    
    private void insertSettingDB(SuperscriptInfo data) {
        // One fixed system-settings key holds a single integer, so each write replaces the
        // previous count; for example two items with counts 3 then 5 leave 5.
        Settings.System.putInt(mContentResolver, "com.obtatec.change_com.obtatec.change.activity.ChangeGridActivity.miss_infos", data.mMissCount);
    }
}
