/*
 * Maps rows of the NetWpItemContract table to WallpaperNetItem objects and back, using the
 * inherited mContentResolver for every read and write. Reads use the projection from
 * NetWpItemContract.getQueryColumns() and fill each item through the private readItem(Cursor,
 * WallpaperNetItem). Writes build their values through toContentValues(WallpaperNetItem). After
 * each successful single or batched write, a MSG_WALLPAPER_CACHE_DATA_CHANGE message goes out
 * through the inherited framework, but only while the shared notifyOnChange flag is set;
 * setNotifyOnChange toggles that flag. The Object-typed overrides from BaseDataDelegator cast
 * their argument and forward to the typed methods.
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

import com.obtatec.change.business.wallpaper.database.NetWpItemContract;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class WallPaperNetDataDelegator extends BaseDataDelegator {
    /**
     * Used only by the debug logging in findByWallpaperId.
     */
    private static final String TAG = "WallPaperNetDataDelegator";

    public WallPaperNetDataDelegator(Context context) {
        super(context);
    }

    /**
     * Returns every row ordered by _id ascending. An empty table, a null cursor or a query
     * exception all give an empty list, never null.
     */
    @Override
    public List queryAll() {
        Cursor cursor = null;
        List<WallpaperNetItem> items = new ArrayList<WallpaperNetItem>();
        try {
            cursor = mContentResolver.query(NetWpItemContract.CONTENT_URI,
                    NetWpItemContract.getQueryColumns(), null, null, "_id ASC");
            if (cursor != null && cursor.getCount() > 0) {
                // getCount() > 0 guarantees a first row, so the do-while reads it before the first
                // moveToNext call.
                cursor.moveToFirst();
                do {
                    WallpaperNetItem tmpInfo = new WallpaperNetItem();
                    readItem(cursor, tmpInfo);
                    items.add(tmpInfo);
                } while (cursor.moveToNext());
                // Returning here still runs the finally block, so the cursor is closed on this
                // path as well.
                return items;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }

    public List queryBySubjectId(long subjectId) {
        return null;
    }

    /**
     * Matches on the gn_wp_id column, not on _id. Unlike queryAll, it returns null when nothing
     * matches or the query throws, so callers must check for null. Example: two rows with _id 5
     * and 3 that both hold gn_wp_id 12 come back in the order [3, 5].
     */
    @Override
    public List getListById(int wallpaperId) {
        List<WallpaperNetItem> items = null;
        String[] selectionArgs = {
                String.valueOf(wallpaperId)
        };
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(NetWpItemContract.CONTENT_URI,
                    NetWpItemContract.getQueryColumns(),
                    "gn_wp_id=?",
                    selectionArgs, "_id ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // The list is created only once a row is known to exist, which is why a miss
                // leaves items null.
                items = new ArrayList<WallpaperNetItem>();
                do {
                    WallpaperNetItem tmpInfo = new WallpaperNetItem();
                    readItem(cursor, tmpInfo);
                    items.add(tmpInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return items;
    }

    protected WallpaperNetItem buildItem(Cursor cursor) {
        return null;
    }

    @Override
    public void clearTable() {

    }

    @Override
    public List queryPage(int offset, int numPerPage) {
        return null;
    }

    /**
     * Deletes every row whose gn_wp_id equals info.mGNwallpaperId, so duplicate rows for one
     * wallpaper go together. A null item does nothing and sends no message.
     */
    public void deleteItem(WallpaperNetItem info) {
        if (info != null) {
            String[] selectionArgs = {
                    String.valueOf(info.mGNwallpaperId)
            };
            String selection = "gn_wp_id=?";
            mContentResolver.delete(NetWpItemContract.CONTENT_URI, selection,
                    selectionArgs);
            if (notifyOnChange) {
                // Change notification: operation 1 insert, 2 delete, 3 update; mode 1 single item, 2 batch
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_DELETE, 1);
                framework.send(msg);
            }
        }
    }

    /**
     * Unlike deleteItem, this keys on the row id mId, so the item must have come from the table or
     * had mId set for the update to reach a row. A null info throws at once. Every column from
     * toContentValues is overwritten, including gn_wp_id.
     */
    public void updateItem(WallpaperNetItem info) {
        String[] selectionArgs = {
                String.valueOf(info.mId)
        };
        String selection = "_id=?";
        mContentResolver.update(NetWpItemContract.CONTENT_URI,
                toContentValues(info), selection, selectionArgs);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_UPDATE, 1);
            framework.send(msg);
        }
    }

    /**
     * toContentValues leaves out _id, so the provider assigns the row id. The return value of
     * insert is ignored, which leaves info.mId as it was.
     */
    public void insertItem(WallpaperNetItem info) {
        mContentResolver.insert(NetWpItemContract.CONTENT_URI, toContentValues(info));
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_INSERT, 1);
            framework.send(msg);
        }
    }

    /**
     * This is the BaseDataDelegator entry point, as are the other Object overloads below. An
     * argument that is not a WallpaperNetItem throws ClassCastException.
     */
    @Override
    public void insertItem(Object info) {
        insertItem((WallpaperNetItem) info);
    }

    @Override
    protected ContentValues toContentValues(Object info) {
        return toContentValues((WallpaperNetItem) info);
    }

    @Override
    public void deleteItem(Object info) {
        deleteItem((WallpaperNetItem) info);
    }

    @Override
    public void updateItem(Object info) {
        updateItem((WallpaperNetItem) info);
    }

    /**
     * Writes fourteen columns and leaves out mId, so inserts get an _id from the provider and
     * updates never change it. These column names must match the columns that readItem later reads
     * back by position.
     */
    protected ContentValues toContentValues(WallpaperNetItem info) {
        ContentValues values = new ContentValues();
        values.put("gn_wp_id", info.mGNwallpaperId);
        values.put("name", info.mName);
        values.put("gn_thmbnl_url", info.mGNThumbNailUrl);
        values.put("gn_big_url", info.mGNBigUrl);
        values.put("gn_filepath", info.mGNFilePath);
        values.put("DESC", info.mDesc);
        values.put("SIZE", info.mSize);
        values.put("type", info.mType);
        values.put("download_count", info.mDownloadCount);
        values.put("like_count", info.mLikeCount);
        values.put("author_name", info.mAuthorName);
        values.put("update_time", info.mUpdateTime);
        values.put("local_filepath", info.mLocalFilePath);
        values.put("suffix", info.mSuffix);
        return values;
    }

    /**
     * The key is compared against gn_wp_id, not against the _id row id.
     */
    @Override
    public Object findById(int key) {
        return findByWallpaperId(key);
    }

    /**
     * Builds one delete per item, keyed on gn_wp_id, and applies them all in a single applyBatch
     * call. The batch message carries the whole list as its object. A null list throws in the loop
     * before any operation is built. An empty list still applies an empty batch and then notifies.
     */
    @Override
    public void deleteList(List info) {
        Uri uri = NetWpItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        for (WallpaperNetItem item : (List<WallpaperNetItem>) info) {
            builder = ContentProviderOperation.newDelete(uri);
            String inserData[] = {
                    String.valueOf(item.mGNwallpaperId)
            };
            String whereClause = "gn_wp_id=?";
            builder.withSelection(whereClause, inserData);
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, info, TYPE_DELETE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys each update on _id, as updateItem does. Exceptions other than RemoteException and
     * OperationApplicationException reach the caller, and the message goes out only after the
     * batch applies.
     */
    @Override
    public void updateList(List info) {
        Uri uri = NetWpItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        for (WallpaperNetItem item : (List<WallpaperNetItem>) info) {
            builder = ContentProviderOperation.newUpdate(uri);
            String selectionArgs[] = {
                    String.valueOf(item.mId)
            };
            String selection = "_id=?";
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
     * Each insert gets its _id from the provider, and the items' mId fields are not touched. Every
     * element must be a WallpaperNetItem, or the loop throws ClassCastException.
     */
    @Override
    public void insertList(List info) {
        Uri uri = NetWpItemContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        for (WallpaperNetItem item : (List<WallpaperNetItem>) info) {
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
     * Returns the first matching row, or null when nothing matches or the query throws, and logs
     * the outcome either way. The argument "" + key gives the same text as String.valueOf, so 42
     * becomes "42".
     */
    public WallpaperNetItem findByWallpaperId(int key) {
        String selectionArgs[] = { "" + key };
        Cursor cursor = null;
        WallpaperNetItem result = null;
        try {
            cursor = mContentResolver.query(
                    NetWpItemContract.CONTENT_URI,
                    NetWpItemContract.getQueryColumns(),
                    "gn_wp_id=?", selectionArgs,
                    "gn_wp_id DESC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                result = new WallpaperNetItem();
                readItem(cursor, result);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (result != null) {
            LogUtil2.logDebug(TAG, result.toString());
        } else {
            LogUtil2.logDebug(TAG, "info==null");
        }
        return result;
    }

    /**
     * Reads by fixed column positions. The *_INDEX constants must therefore follow the column
     * order of NetWpItemContract.getQueryColumns(), which every query here passes as its
     * projection. The cursor must already sit on a row.
     */
    private void readItem(Cursor cursor, WallpaperNetItem info) {
        info.mId = cursor.getInt(NetWpItemContract.ID_INDEX);
        info.mGNwallpaperId = cursor.getInt(NetWpItemContract.GN_WP_ID_INDEX);
        info.mName = cursor.getString(NetWpItemContract.NAME_INDEX);
        info.mType = cursor.getInt(NetWpItemContract.TYPE_INDEX);
        info.mUpdateTime = cursor.getLong(NetWpItemContract.UPDATE_TIME_INDEX);
        info.mLocalFilePath = cursor.getString(NetWpItemContract.LOCAL_FILEPATH_INDEX);
        info.mGNThumbNailUrl = cursor.getString(NetWpItemContract.GN_THMBNL_URL_INDEX);
        info.mGNBigUrl = cursor.getString(NetWpItemContract.GN_BIG_URL_INDEX);
        info.mGNFilePath = cursor.getString(NetWpItemContract.GN_FILEPATH_INDEX);
        info.mDesc = cursor.getString(NetWpItemContract.DESC_INDEX);
        info.mSize = cursor.getLong(NetWpItemContract.SIZE_INDEX);
        info.mDownloadCount = cursor.getInt(NetWpItemContract.DOWNLOAD_COUNT_INDEX);
        info.mLikeCount = cursor.getInt(NetWpItemContract.LIKE_COUNT_INDEX);
        info.mAuthorName = cursor.getString(NetWpItemContract.AUTHOR_NAME_INDEX);
        info.mSuffix = cursor.getString(NetWpItemContract.SUFFIX_INDEX);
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
     * Every write method checks this flag right after its provider call. Turning it off lets bulk
     * work run without sending one message per call.
     */
    @Override
    public void setNotifyOnChange(boolean on) {
        notifyOnChange = on;
    }

}
