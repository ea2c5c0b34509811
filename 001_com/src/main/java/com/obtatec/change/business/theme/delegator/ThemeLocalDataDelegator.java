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
import com.obtatec.change.business.theme.model.LocalThemeItemInfo;
import com.obtatec.change.business.theme.table.LocalThemeTable;
import com.obtatec.change.framework.FramewokUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * save, update, delete theme information to the database.
 * 
 */
public class ThemeLocalDataDelegator extends BaseDataBaseDelegator<LocalThemeItemInfo> {
    
    private static final String TAG = ThemeLocalDataDelegator.class.getSimpleName();
    private static ThemeLocalDataDelegator mInstance = null;
    
    private ThemeLocalDataDelegator(Context context) {
        super(context);
    }
    
    /**
     * Lazy shared instance with no locking; only the first caller's context is used.
     */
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
        for (LocalThemeItemInfo themeItemInfo : themeItemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newDelete(uri);
            // Local themes are keyed by identifier, not theme id; a null identifier gives a null
            // selection argument.
            builder.withSelection("identifier=?", new String[]{themeItemInfo.mIdentifier});
            operation = builder.build();
            ops.add(operation);
        }
        
        try {
            // The batch is sent to the same provider as the other tables; on failure it only
            // prints and skips the notice.
            mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
            
            if (mNotifyOnChange) {
                // 2 means delete, and the trailing 2 means the payload is the list.
                Message msg = FramewokUtils.makeMessage(
                        65548,
                        themeItemInfoList, 2, 2);
                mMessageManager.sendNotifyMessage(msg);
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
        String[] selectionArgs = new String[]{themeItemInfo.mIdentifier};
        mContentResolver.delete(mTable.mContentUri,
                selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = FramewokUtils.makeMessage(65548,
                    themeItemInfo,
                    2, 1);
            mMessageManager.sendNotifyMessage(msg);
        }
    }

    @Override
    public void updateList(List<LocalThemeItemInfo> themeItemInfoList) {
        // A null list throws here, since there is no guard.
        Uri uri = mTable.mContentUri;
        ArrayList<ContentProviderOperation> ops =
                new ArrayList<ContentProviderOperation>();
        ContentProviderOperation operation;
        for (LocalThemeItemInfo themeItemInfo : themeItemInfoList) {
            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newUpdate(uri);
            // Each update matches on identifier; only the non-null fields from the mapper are
            // written.
            builder.withSelection("identifier=?",
                    new String[]{themeItemInfo.mIdentifier});
            ContentValues contentValues = modelToContentValues(themeItemInfo);
            builder.withValues(contentValues);
            operation = builder.build();
            ops.add(operation);
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
            if (mNotifyOnChange) {
                // 3 means update and 2 means list; sent only after the batch applies.
                Message msg = FramewokUtils.makeMessage(
                        65548,
                        themeItemInfoList, 3, 2);
                mMessageManager.sendNotifyMessage(msg);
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
        String[] selectionArgs = new String[]{themeItemInfo.mIdentifier};
        mContentResolver.update(mTable.mContentUri,
                modelToContentValues(themeItemInfo), selection, selectionArgs);
        
        if (mNotifyOnChange) {
            Message msg = FramewokUtils.makeMessage(65548,
                    themeItemInfo,
                    3, 1);
            mMessageManager.sendNotifyMessage(msg);
        }
    }

    @Override
    public ContentValues modelToContentValues(LocalThemeItemInfo themeItemInfo) {
        ContentValues contentValues = new ContentValues();
        if(themeItemInfo.mIdentifier != null) {
            contentValues.put("identifier", themeItemInfo.mIdentifier);
        }
        if(themeItemInfo.mPath != null) {
            contentValues.put("path", themeItemInfo.mPath);
        }
        if(themeItemInfo.mAuthor != null) {
            contentValues.put("author", themeItemInfo.mAuthor);
        }
        if(themeItemInfo.mZhName != null) {
            contentValues.put("zh_name", themeItemInfo.mZhName);
        }
        if(themeItemInfo.mEnName != null) {
            contentValues.put("en_name", themeItemInfo.mEnName);
        }
        if(themeItemInfo.mScreenDensity != null) {
            contentValues.put("screen_density", themeItemInfo.mScreenDensity);
        }
        if(themeItemInfo.mLockStyle != null) {
            contentValues.put("lock_style", themeItemInfo.mLockStyle);
        }
        if(themeItemInfo.mGnzSize != 0 ) {
            contentValues.put("size", themeItemInfo.mGnzSize);
        }
        if(themeItemInfo.mUpdateTime != 0) {
            contentValues.put("update_time", themeItemInfo.mUpdateTime);
        }

        // These two are always written, so every update resets is_system and is_current from the
        // model, even when they hold defaults.
        contentValues.put("is_system", themeItemInfo.mIsSystemGnz);
        contentValues.put("is_current", themeItemInfo.mCurrentTag);
        if(themeItemInfo.mGnzVersion != null) {
            contentValues.put("gnz_version", themeItemInfo.mGnzVersion);
        }
        if(themeItemInfo.mWallpaperWidth != null) {
            contentValues.put("wallpaper_width", themeItemInfo.mWallpaperWidth);
        }
        return contentValues;
    }

    @Override
    public LocalThemeItemInfo cursorToModel(Cursor cursor) {
        LocalThemeItemInfo info = new LocalThemeItemInfo();
        info.mIdentifier = cursor.getString(1);
        info.mAuthor = cursor.getString(2);
        info.mPath = cursor.getString(3);
        info.mZhName = cursor.getString(4);
        info.mEnName = cursor.getString(5);
        info.mScreenDensity = cursor.getString(6);
        info.mLockStyle = cursor.getString(9);

        // Update time is read as a string and parsed; a null or non-numeric value throws here.
        info.mUpdateTime = Long.valueOf(cursor.getString(8));
        info.mGnzSize = cursor.getLong(7);
        // Only 1 counts as a system theme; any other stored value reads as false.
        info.mIsSystemGnz = cursor.getInt(10) == 1 ? true : false;
        info.mCurrentTag = cursor.getInt(11);
        info.mGnzVersion = cursor.getString(12);
        
        info.mWallpaperWidth = cursor.getString(13);
        
        return info;
    }

    @Override
    protected void initTable() {
        mTable = LocalThemeTable.getInstance();
    }

}
