/*
 * Maps WallpaperLocalItem objects to and from rows of the provider table at
 * LocalWpItemContract.CONTENT_URI, using the ContentResolver held in the inherited
 * mContentResolver. queryAll reads every row back into items. The single-item methods call the
 * resolver directly, and the list methods gather ContentProviderOperations into one applyBatch
 * call. Updates find rows by _id and deletes find them by file_path. toValues is the one column
 * mapping that inserts and updates share. Query and batch failures are printed and swallowed, but
 * the single-item calls let provider exceptions reach the caller.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import com.obtatec.change.business.wallpaper.database.LocalWpItemContract;
import com.obtatec.change.business.wallpaper.model.WallpaperLocalItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LocalWallpaperDataDelegator extends BaseDataDelegator {

    private static final String TAG = "LocalWallPaperDataDelegator";

    public LocalWallpaperDataDelegator(Context context) {
        super(context);
    }

    @Override
    public List queryAll() {
        // The list is returned even if the query throws, so callers get an empty list, or the rows
        // read before the failure, instead of null or an exception.
        List list = new ArrayList();
        Cursor c = null;
        try {
            // Rows are sorted by _id ascending. Each field below is read by position, so the
            // projection from getQueryColumns must list its columns in the order the *_INDEX
            // constants expect.
            c = mContentResolver.query(LocalWpItemContract.CONTENT_URI,
                    LocalWpItemContract.getQueryColumns(), null, null, "_id ASC");
            // A null cursor or zero rows skips the loop. moveToFirst is needed because a new
            // cursor sits before the first row, and the do-while then visits each row exactly
            // once.
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    WallpaperLocalItem item = new WallpaperLocalItem();
                    item.mId = c.getInt(LocalWpItemContract.ID_INDEX);
                    item.wallpaperId = c.getString(LocalWpItemContract.GN_WP_ID_INDEX);
                    item.mName = c.getString(LocalWpItemContract.NAME_INDEX);
                    item.mType = c.getInt(LocalWpItemContract.TYPE_INDEX);
                    item.mUpdateTime = c.getLong(LocalWpItemContract.UPDATE_TIME_INDEX);
                    item.mLocalFilePath = c.getString(LocalWpItemContract.FILE_PATH_INDEX);
                    item.isCurrent = c.getInt(LocalWpItemContract.IS_CURRENT_INDEX);
                    item.isInternal = c.getInt(LocalWpItemContract.IS_INTERNAL_INDEX);
                    item.imageId = c.getLong(LocalWpItemContract.LOCAL_IMAGE_ID_INDEX);
                    item.mSuffix = c.getString(LocalWpItemContract.SUFFIX_INDEX);
                    item.preImage = c.getString(LocalWpItemContract.PRE_IMAGE_INDEX);
                    item.isSystem = c.getInt(LocalWpItemContract.IS_SYSTEM_INDEX);
                    list.add(item);
                } while (c.moveToNext());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally frees the cursor on both the normal path and the exception path.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    @Override
    public void deleteList(List deleteList) {
        Uri uri = LocalWpItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (Iterator iterator = deleteList.iterator(); iterator.hasNext();) {
            ContentProviderOperation.Builder builder = null;
            WallpaperLocalItem item = (WallpaperLocalItem) iterator.next();
            builder = ContentProviderOperation.newDelete(uri);
            // Rows are matched by path rather than _id, so one item removes every row with that
            // file_path. String.valueOf turns a null path into the text "null", which matches only
            // rows that store that literal text.
            builder.withSelection("file_path=?",
                    new String[] {
                        String.valueOf(item.mLocalFilePath)
                    });
            operations.add(builder.build());
        }

        try {
            // All deletes go in one batch sent to a fixed authority string rather than one taken
            // from CONTENT_URI. Remote and apply failures are printed only, so the caller cannot
            // tell whether any row was removed.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", operations);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replaceList(List replaceList) {

    }

    @Override
    public void updateList(List updateList) {
        Uri uri = LocalWpItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> updateOps = new ArrayList<ContentProviderOperation>();
        for (Iterator iterator = updateList.iterator(); iterator.hasNext();) {
            ContentProviderOperation.Builder builder = null;
            WallpaperLocalItem item = (WallpaperLocalItem) iterator.next();
            builder = ContentProviderOperation.newUpdate(uri);
            // Each update targets one row by _id (mId 7 gives the argument "7") and overwrites
            // every column that toValues supplies. The _id itself is never rewritten.
            builder.withSelection("_id=?", new String[] {
                String.valueOf(item.mId)
            });
            builder.withValues(toValues(item));
            updateOps.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", updateOps);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    protected WallpaperLocalItem fromCursor(Cursor cursor) {
        return null;
    }

    @Override
    public List queryPage(int start, int pageSize) {
        return null;
    }

    /**
     * This uses the same file_path matching as deleteList, but it makes a single delete call with
     * no catch, so provider errors propagate.
     */
    public void deleteByPath(WallpaperLocalItem item) {
        String path = item.mLocalFilePath;
        String selection = "file_path=?";
        String[] selectionArgs = new String[] {
                String.valueOf(path)
        };

        mContentResolver.delete(LocalWpItemContract.CONTENT_URI, selection, selectionArgs);
    }

    public void insertItem(WallpaperLocalItem item) {
        // The values carry no _id, so the provider assigns one. The returned URI is discarded, and
        // the item's mId is left as it was.
        mContentResolver.insert(LocalWpItemContract.CONTENT_URI, toValues(item));
    }

    public void updateItem(WallpaperLocalItem item) {
        String selection = "_id=?";
        String[] selectionArgs = new String[] {
                String.valueOf(item.mId)
        };
        // Unlike updateList, this issues one update with no exception handling. If no row has this
        // _id, nothing changes.
        mContentResolver.update(LocalWpItemContract.CONTENT_URI, toValues(item), selection,
                selectionArgs);
    }

    /**
     * The Object overrides cast and forward to the typed methods, so passing anything other than a
     * WallpaperLocalItem throws ClassCastException.
     */
    @Override
    public void insertItem(Object item) {
        insertItem((WallpaperLocalItem)item);
    }

    @Override
    protected ContentValues toContentValues(Object item) {
        return toValues((WallpaperLocalItem)item);
    }

    @Override
    public void deleteItem(Object item) {
        deleteByPath((WallpaperLocalItem)item);
    }

    @Override
    public void updateItem(Object item) {
        updateItem((WallpaperLocalItem)item);
    }

    /**
     * This is the only column mapping, used by inserts and by both update paths. Leaving out _id
     * lets inserts get an id from the provider and lets updates keep the existing one.
     */
    protected ContentValues toValues(WallpaperLocalItem item) {
        ContentValues values = new ContentValues();
        values.put("gn_wp_id", item.wallpaperId);
        values.put("name", item.mName);
        values.put("type", item.mType);
        values.put("update_time", item.mUpdateTime);
        values.put("file_path", item.mLocalFilePath);
        values.put("is_current", item.isCurrent);
        values.put("is_internal", item.isInternal);
        values.put("local_image_id", item.imageId);
        values.put("suffix", item.mSuffix);
        values.put("pre_image", item.preImage);
        values.put("is_system", item.isSystem);
        return values;
    }

    @Override
    public Object findById(int id) {
        return queryItem(id);
    }

    public WallpaperLocalItem queryItem(int id) {
        return null;
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return (Object) fromCursor(cursor);
    }

    @Override
    public List queryRange(int mStartPos, int mRequestCount, int order) {
        return null;
    }

    @Override
    public void clearTable() {
        // A null selection deletes every row in the table.
        mContentResolver.delete(LocalWpItemContract.CONTENT_URI, null, null);
    }

    @Override
    public void setNotifyOnChange(boolean flag) {
        notifyOnChange = flag;
    }

    @Override
    public void insertList(List insertList) {
        Uri uri = LocalWpItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> insertOps = new ArrayList<ContentProviderOperation>();
        for (Iterator iterator = insertList.iterator(); iterator.hasNext();) {
            ContentProviderOperation.Builder builder = null;
            WallpaperLocalItem item = (WallpaperLocalItem) iterator.next();
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(toValues(item));
            insertOps.add(builder.build());
        }

        try {
            // The whole list is inserted through one applyBatch call, with failures printed and
            // swallowed as in deleteList.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", insertOps);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List getListById(int pageSize) {
        return null;
    }
}
