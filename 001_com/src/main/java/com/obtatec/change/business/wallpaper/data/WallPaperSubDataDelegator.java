/*
 * Maps rows of the SubItemContract table to WallpaperSubItem objects and back through the
 * inherited mContentResolver. Every write and every single lookup keys on the sub_id column, which
 * holds mGNSubjectId. Rows are read inline in queryAll and getBySubjectId, not through a shared
 * helper. Writes build their values with toContentValues, and after each successful provider write
 * a MSG_WALLPAPER_CACHE_DATA_CHANGE message goes out through the inherited framework while
 * notifyOnChange is set. clearTable is the one write that sends no message. The Object-typed
 * BaseDataDelegator overrides cast their argument and forward to the typed methods.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.obtatec.change.business.wallpaper.database.SubItemContract;
import com.obtatec.change.business.wallpaper.model.WallpaperSubItem;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class WallPaperSubDataDelegator extends BaseDataDelegator {
    private static final String TAG = "WallPaperSubDataDelegator";

    public WallPaperSubDataDelegator(Context context) {
        super(context);
    }

    /**
     * Sorts by the type column, which toContentValues fills from mScreenSequence, so rows come
     * back in screen order: stored sequences 2, 0, 1 are returned as 0, 1, 2. An empty table, a
     * null cursor or a query exception gives an empty list.
     */
    @Override
    public List queryAll() {
        Cursor cursor = null;
        List<WallpaperSubItem> info = new ArrayList<WallpaperSubItem>();
        try {
            cursor = mContentResolver.query(SubItemContract.CONTENT_URI,
                    SubItemContract.getQueryColumns(), null, null, "type ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    WallpaperSubItem tmpInfo = new WallpaperSubItem();
                    // These fixed *_INDEX positions must follow the column order of
                    // SubItemContract.getQueryColumns(), which is passed as the projection.
                    tmpInfo.mId = cursor.getInt(SubItemContract.ID_INDEX);
                    tmpInfo.mGNSubjectId = cursor.getInt(SubItemContract.SUB_ID_INDEX);
                    tmpInfo.mSubjectName = cursor.getString(SubItemContract.SUB_NAME_INDEX);
                    tmpInfo.mThumbNailUrl = cursor.getString(SubItemContract.SUB_THMNL_URL_INDEX);
                    tmpInfo.mDesc = cursor.getString(SubItemContract.DESC_INDEX);
                    tmpInfo.mUpdateTime = cursor.getLong(SubItemContract.UPDATE_TIME_INDEX);
                    tmpInfo.mVersionID = cursor.getInt(SubItemContract.VERSION_ID_INDEX);
                    // The type column feeds mScreenSequence, the reverse of the mapping in
                    // toContentValues.
                    tmpInfo.mScreenSequence = cursor.getInt(SubItemContract.TYPE_INDEX);
                    tmpInfo.mCat = cursor.getInt(SubItemContract.CAT_ID_INDEX);
                    tmpInfo.mIsValid = cursor.getInt(SubItemContract.IS_VALID_INDEX);
                    info.add(tmpInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return info;
    }

    @Override
    public List getListById(int wallperpaperId) {
        return null;
    }

    protected WallpaperSubItem buildItem(Cursor cursor) {
        return null;
    }

    /**
     * Deletes every row through a null selection and sends no change message, whatever
     * notifyOnChange is set to.
     */
    @Override
    public void clearTable() {
        mContentResolver.delete(SubItemContract.CONTENT_URI, null, null);
    }

    @Override
    public List queryPage(int offset, int numPerPage) {
        return null;
    }

    /**
     * Removes every row with this sub_id. A null info throws before the delete runs.
     */
    public void deleteItem(WallpaperSubItem info) {
        String selection = "sub_id=?";
        String[] selectionArgs = {
                String.valueOf(info.mGNSubjectId)
        };
        mContentResolver.delete(SubItemContract.CONTENT_URI, selection,
                selectionArgs);
        if (notifyOnChange) {
            // Change notification: operation 1 insert, 2 delete, 3 update; mode 1 single item, 2 batch
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_DELETE, 1);
            framework.send(msg);
        }
    }

    /**
     * Keys on sub_id, not on _id, so the item's mId need not be set. Every row that shares the
     * sub_id receives the same values.
     */
    public void updateItem(WallpaperSubItem info) {
        String selection = "sub_id=?";
        ContentValues values = null;
        String[] selectionArgs = {
                String.valueOf(info.mGNSubjectId)
        };
        values = toContentValues(info);
        mContentResolver.update(SubItemContract.CONTENT_URI, values, selection,
                selectionArgs);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_UPDATE, 1);
            framework.send(msg);
        }
    }

    /**
     * _id is not among the written values, so the provider assigns it and info.mId stays
     * unchanged.
     */
    public void insertItem(WallpaperSubItem info) {
        ContentValues values = null;
        values = toContentValues(info);
        mContentResolver.insert(SubItemContract.CONTENT_URI, values);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_INSERT, 1);
            framework.send(msg);
        }
    }

    /**
     * This is the BaseDataDelegator entry point, as are the other Object overloads below. An
     * argument that is not a WallpaperSubItem throws ClassCastException.
     */
    @Override
    public void insertItem(Object info) {
        insertItem((WallpaperSubItem) info);
    }

    @Override
    protected ContentValues toContentValues(Object info) {
        return toContentValues((WallpaperSubItem) info);
    }

    @Override
    public void deleteItem(Object info) {
        deleteItem((WallpaperSubItem) info);
    }

    @Override
    public void updateItem(Object info) {
        updateItem((WallpaperSubItem) info);
    }

    /**
     * Writes nine columns and leaves out mId. mScreenSequence is stored under type, the column
     * that queryAll sorts by.
     */
    protected ContentValues toContentValues(WallpaperSubItem info) {
        ContentValues values = new ContentValues();
        values.put("sub_id", info.mGNSubjectId);
        values.put("sub_name", info.mSubjectName);
        values.put("sub_thmnl_url", info.mThumbNailUrl);
        values.put("desc", info.mDesc);
        values.put("update_time", info.mUpdateTime);
        values.put("version_id", info.mVersionID);
        values.put("cat_id", info.mCat);
        values.put("type", info.mScreenSequence);
        values.put("is_valid", info.mIsValid);
        return values;
    }

    /**
     * The key is a sub_id value. The result is never null; see getBySubjectId.
     */
    @Override
    public Object findById(int key) {
        return getBySubjectId(key);
    }

    /**
     * Builds one delete per item, keyed on sub_id, and applies them all in a single batch. The
     * change message carries the whole list. A null list throws at the loop before any operation
     * is built.
     */
    @Override
    public void deleteList(List info) {
        Uri uri = SubItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        for (WallpaperSubItem item : (List<WallpaperSubItem>) info) {
            builder = ContentProviderOperation.newDelete(uri);
            String inserData[] = {
                    String.valueOf(item.mGNSubjectId)
            };
            String whereClause = "sub_id=?";
            builder.withSelection(whereClause, inserData);
            ops.add(builder.build());
        }
        try {
            // One applyBatch call to "com.obtatec.change.wallpaper.outsystem" carries every delete.
            // A RemoteException or OperationApplicationException is only printed and skips the
            // notification. Runtime exceptions are not caught here.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_DELETE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }

    }

    /**
     * Keys each update on sub_id, matching updateItem. Only a batch that applies sends the
     * batch-mode update message.
     */
    @Override
    public void updateList(List info) {
        Uri uri = SubItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        for (WallpaperSubItem item : (List<WallpaperSubItem>) info) {
            builder = ContentProviderOperation.newUpdate(uri);
            String selectionArgs[] = {
                    String.valueOf(item.mGNSubjectId)
            };
            String selection = "sub_id=?";
            builder.withSelection(selection, selectionArgs);
            ContentValues inserData = toContentValues(item);
            builder.withValues(inserData);
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_UPDATE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every element must be a WallpaperSubItem, or the cast in the loop throws before anything is
     * applied. An empty list still applies an empty batch and then notifies.
     */
    @Override
    public void insertList(List info) {
        Uri uri = SubItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        for (WallpaperSubItem item : (List<WallpaperSubItem>) info) {
            builder = ContentProviderOperation.newInsert(uri);
            ContentValues inserData = toContentValues(item);
            builder.withValues(inserData);
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_INSERT, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replaceList(List info) {

    }

    /**
     * Never returns null. When no row matches, or the query throws, the caller gets a fresh
     * WallpaperSubItem whose fields were not read from any row, so a miss cannot be detected by a
     * null check. The query has no sort order, so with several matches the provider decides which
     * row comes first.
     */
    public WallpaperSubItem getBySubjectId(int key) {
        String selectionArgs[] = {
                String.valueOf(key)
        };
        Cursor cursor = null;
        // The item is created before the query so that the same object is returned even when the
        // query fails.
        WallpaperSubItem tmpInfo = new WallpaperSubItem();
        try {
            cursor = mContentResolver.query(SubItemContract.CONTENT_URI,
                    SubItemContract.getQueryColumns(), "sub_id=?",
                    selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                tmpInfo.mId = cursor.getInt(SubItemContract.ID_INDEX);
                tmpInfo.mGNSubjectId = cursor.getInt(SubItemContract.SUB_ID_INDEX);
                tmpInfo.mSubjectName = cursor.getString(SubItemContract.SUB_NAME_INDEX);
                tmpInfo.mThumbNailUrl = cursor.getString(SubItemContract.SUB_THMNL_URL_INDEX);
                tmpInfo.mDesc = cursor.getString(SubItemContract.DESC_INDEX);
                tmpInfo.mUpdateTime = cursor.getLong(SubItemContract.UPDATE_TIME_INDEX);
                tmpInfo.mVersionID = cursor.getInt(SubItemContract.VERSION_ID_INDEX);
                tmpInfo.mScreenSequence = cursor.getInt(SubItemContract.TYPE_INDEX);
                tmpInfo.mCat = cursor.getInt(SubItemContract.CAT_ID_INDEX);
                tmpInfo.mIsValid = cursor.getInt(SubItemContract.IS_VALID_INDEX);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return tmpInfo;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return buildItem(cursor);
    }

    @Override
    public List queryRange(int offset, int numPerPage, int chargingFilter) {
        return null;
    }

    /**
     * Each write method except clearTable reads this flag after its provider call to decide
     * whether to send a message.
     */
    @Override
    public void setNotifyOnChange(boolean on) {
        notifyOnChange = on;
    }

}
