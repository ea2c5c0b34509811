/*
 * Keeps locally stored theme rows in step with LocalThemeItemInfo objects, matching each row by
 * its identifier column rather than a theme id. List deletes and updates become one applyBatch
 * call under the com.obtatec.change.outsystem authority; single items use one direct delete or
 * update on the shared ContentResolver. After a successful write, and only while mNotifyOnChange
 * is set, a MSG_THEME_DATA_CHANGE message with the item or list, the change type and scope goes
 * through mMessageManager. modelToContentValues writes only the fields that are set, so updates
 * are partial, and cursorToModel reads rows back by LocalThemeTable's fixed column positions.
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
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.table.LocalThemeTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * save, update, delete theme information to the database.
 * 
 */
public class ThemeLocalDataDelegator extends BaseDataBaseDelegator<LocalThemeItemInfo> {
    
    private static final String TAG = ThemeLocalDataDelegator.class.getSimpleName();
    /**
     * Shared instance made on the first getInstance call with the context given then; later
     * context arguments are ignored.
     */
    private static ThemeLocalDataDelegator mInstance = null;
    
    private ThemeLocalDataDelegator(Context context) {
        super(context);
    }
    
    public static ThemeLocalDataDelegator getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ThemeLocalDataDelegator(context);
        }
        return mInstance;
    }

    /**
     * delete the LocalThemeItemInfo list from the database.
     */
    @Override 
    public void deleteList(List<LocalThemeItemInfo> themeItemInfoList) {
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        // One delete per item matched by identifier; the list must not be null, and an empty list
        // still runs an empty batch and sends the message when notification is on.
        for (LocalThemeItemInfo themeItemInfo : themeItemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newDelete(uri);
            builder.withSelection("identifier=?", new String[]{themeItemInfo.identifier});
            operation = builder.build();
            ops.add(operation);
        }
        
        try {
            // On RemoteException or OperationApplicationException the trace is printed and the
            // message below is skipped; the caller gets no error.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
            
            if (mNotifyOnChange) {
                Message msg = MessageHelper.obtainMessage(
                        MessageConstants.MSG_THEME_DATA_CHANGE,
                        themeItemInfoList, TYPE_DELETE, LIST_AFFECT_DATA);
                mMessageManager.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * delete the LocalThemeItemInfo from the database.
     */
    @Override
    public void deleteItem(LocalThemeItemInfo themeItemInfo) {
        String selection = "identifier=?";
        String[] selectionArgs = new String[]{themeItemInfo.identifier};
        // The returned row count is ignored, so the message goes out even when no row had this
        // identifier.
        mContentResolver.delete(mTable.mContentUri,
                selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    themeItemInfo,
                    TYPE_DELETE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public void updateList(List<LocalThemeItemInfo> themeItemInfoList) {
        // No null check, so a null list throws at the loop before anything is written.
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        for (LocalThemeItemInfo themeItemInfo : themeItemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newUpdate(uri);
            builder.withSelection("identifier=?",
                    new String[]{themeItemInfo.identifier});
            // Because modelToContentValues skips unset fields, each operation changes only the
            // columns the item carries and leaves the rest of the row as stored.
            ContentValues contentValues = modelToContentValues(themeItemInfo);
            builder.withValues(contentValues);
            operation = builder.build();
            ops.add(operation);
        }
        try {
            // The message follows only a batch that returned; a failed batch is printed and sends
            // nothing.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
            if (mNotifyOnChange) {
                Message msg = MessageHelper.obtainMessage(
                        MessageConstants.MSG_THEME_DATA_CHANGE,
                        themeItemInfoList, TYPE_UPDATE, LIST_AFFECT_DATA);
                mMessageManager.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateItem(LocalThemeItemInfo themeItemInfo) {
        String selection = "identifier=?";
        String[] selectionArgs = new String[]{themeItemInfo.identifier};
        // Direct update with no batch or exception handling; the changed-row count is ignored.
        mContentResolver.update(mTable.mContentUri,
                modelToContentValues(themeItemInfo), selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE,
                    themeItemInfo,
                    TYPE_UPDATE, SINGLE_AFFECT_DATA);
            mMessageManager.send(msg);
        }
    }

    @Override
    public ContentValues modelToContentValues(LocalThemeItemInfo themeItemInfo) {
        ContentValues contentValues = new ContentValues();
        // Null strings are left out rather than written as NULL, so an update never clears a text
        // column; an item with only identifier and mPath set updates just those two columns plus
        // the two always-written flags.
        if(themeItemInfo.identifier != null) {
            contentValues.put("identifier", themeItemInfo.identifier);
        }
        if(themeItemInfo.mPath != null) {
            contentValues.put("path", themeItemInfo.mPath);
        }
        if(themeItemInfo.author != null) {
            contentValues.put("author", themeItemInfo.author);
        }
        if(themeItemInfo.zhName != null) {
            contentValues.put("zh_name", themeItemInfo.zhName);
        }
        if(themeItemInfo.enName != null) {
            contentValues.put("en_name", themeItemInfo.enName);
        }
        if(themeItemInfo.density != null) {
            contentValues.put("screen_density", themeItemInfo.density);
        }
        if(themeItemInfo.lockStyle != null) {
            contentValues.put("lock_style", themeItemInfo.lockStyle);
        }
        // Zero is treated as unset for size and update time, so an update cannot store 0 in
        // either; with gnSize 0 the size column keeps its old value.
        if(themeItemInfo.gnSize != 0 ) {
            contentValues.put("size", themeItemInfo.gnSize);
        }
        if(themeItemInfo.mUpdateTime != 0) {
            contentValues.put("update_time", themeItemInfo.mUpdateTime);
        }

        // is_system and is_current are always written, so every update resets them from the item,
        // even one built only to change a name.
        contentValues.put("is_system", themeItemInfo.isSystemGnz);
        contentValues.put("is_current", themeItemInfo.tag);
        if(themeItemInfo.gnzVersion != null) {
            contentValues.put("gnz_version", themeItemInfo.gnzVersion);
        }
        if(themeItemInfo.wallpaperWidth != null) {
            contentValues.put("wallpaper_width", themeItemInfo.wallpaperWidth);
        }
        return contentValues;
    }

    @Override
    public LocalThemeItemInfo cursorToModel(Cursor cursor) {
        LocalThemeItemInfo info = new LocalThemeItemInfo();
        info.identifier = cursor.getString(LocalThemeTable.IDENTIFIER_INDEX);
        info.author = cursor.getString(LocalThemeTable.AUTHOR_INDEX);
        info.mPath = cursor.getString(LocalThemeTable.PATH_INDEX);
        info.zhName = cursor.getString(LocalThemeTable.ZH_NAME_INDEX);
        info.enName = cursor.getString(LocalThemeTable.EN_NAME_INDEX);
        info.density = cursor.getString(LocalThemeTable.SCREEN_DENSITY_INDEX);
        info.lockStyle = cursor.getString(LocalThemeTable.LOCK_STYLE_INDEX);

        // update_time is read as text and parsed with Long.valueOf, so the stored value must be
        // digits that fit a long; a non-numeric value throws NumberFormatException here.
        info.mUpdateTime = Long.valueOf(cursor.getString(LocalThemeTable.UPDATE_TIME_INDEX));
        info.gnSize = cursor.getLong(LocalThemeTable.SIZE_INDEX);
        // is_system is true only when the stored int is exactly 1; any other value, including 0,
        // gives false.
        info.isSystemGnz = cursor.getInt(LocalThemeTable.IS_SYSTEM_INDEX) == 1 ? true : false;
        info.tag = cursor.getInt(LocalThemeTable.IS_CURRENT_INDEX);
        info.gnzVersion = cursor.getString(LocalThemeTable.GNZ_VERSION_INDEX);
        
        info.wallpaperWidth = cursor.getString(LocalThemeTable.WALLPAPER_WIDTH_INDEX);
        
        return info;
    }

    @Override
    protected void initTable() {
        // mTable is a ThemeTableAdapter built around LocalThemeTable's instance, so the URI used
        // by every write comes from that adapter.
        mTable = new ThemeTableAdapter(LocalThemeTable.getInstance());
    }

}
