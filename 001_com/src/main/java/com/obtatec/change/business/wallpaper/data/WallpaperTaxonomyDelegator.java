/*
 * Reads and writes wallpaper taxonomy rows through the inherited content resolver, turning each
 * cursor row into a WpTaxonomyItem with parseTaxonomyItem. gn_tax_id, not _id, is the key every
 * update, delete and lookup selects on. It also drives paging: queryPage and queryBelowId return
 * rows below an anchor gn_tax_id, highest first. Writes build ContentValues with toContentValues
 * and either make one provider call or apply a batch of ContentProviderOperations. When
 * notifyOnChange is set, they then dispatch MSG_WALLPAPER_CACHE_DATA_CHANGE with the item or list
 * and an insert, update or delete type. The Object-typed overrides cast and forward to the typed
 * methods.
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

import com.obtatec.change.business.wallpaper.database.WallpaperTaxonomyContract;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyItem;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

public class WallpaperTaxonomyDelegator extends BaseDataDelegator {
    private static final String TAG = WallpaperTaxonomyDelegator.class.getSimpleName();

    public WallpaperTaxonomyDelegator(Context context) {
        super(context);
    }

    /**
     * Reads only the row the cursor is on, so the caller must position it first; the contract
     * indices must match the order of getQueryColumns(), the projection every query here passes.
     */
    private WpTaxonomyItem parseTaxonomyItem(Cursor cursor) {
        WpTaxonomyItem item = new WpTaxonomyItem();

        item.mId = cursor.getInt(WallpaperTaxonomyContract.INDEX_ID);
        item.mGNtaxId = cursor.getInt(WallpaperTaxonomyContract.INDEX_GN_TAX_ID);
        item.mName = cursor.getString(WallpaperTaxonomyContract.INDEX_NAME);
        item.mThumbUrl = cursor.getString(WallpaperTaxonomyContract.INDEX_THUMBURL);
        return item;
    }

    @Override
    public void clearTable() {

    }

    @Override
    public List queryAll() {
        // The list exists before the query, so an empty table or a failure gives an empty list;
        // with no sort order, rows arrive in the provider's default order.
        List taxonomyList = new ArrayList<WpTaxonomyItem>();
        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(WallpaperTaxonomyContract.CONTENT_URI,
                    WallpaperTaxonomyContract.getQueryColumns(),
                    null,
                    null,
                    null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();

                do {
                    taxonomyList.add(parseTaxonomyItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taxonomyList;
    }

    /**
     * Returns rows whose gn_tax_id is strictly below lastId, highest first, with no size cap; for
     * example, lastId 10 over ids 4, 9 and 12 gives 9 then 4. Unlike queryPage, it returns null
     * when nothing matches or the query fails.
     */
    public List queryBelowId(int lastId) {
        String selection = "gn_tax_id<?";
        String[] selectionArgs = {String.valueOf(lastId)};
        String sortOrder = "gn_tax_id DESC";

        Cursor cursor = null;
        List taxonomyList = null;
        try {
            cursor = mContentResolver.query(WallpaperTaxonomyContract.CONTENT_URI,
                    WallpaperTaxonomyContract.getQueryColumns(),
                    selection,
                    selectionArgs,
                    sortOrder
            );
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                taxonomyList = new ArrayList<WpTaxonomyItem>();
                do {
                    WpTaxonomyItem rel = parseTaxonomyItem(cursor);
                    taxonomyList.add(rel);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return taxonomyList;
    }

    @Override
    public List queryPage(int pageId, int pageSize) {
        Cursor cursor = null;
        // This selection and its argument are used only in the branch for a positive pageId.
        String selection = "gn_tax_id<?";
        String[] selectionArgs = {String.valueOf(pageId)};
        List taxonomyList = new ArrayList<WpTaxonomyItem>();

        try {
            // no positive anchor id: start from the newest entries
            if (pageId <= 0) {
                // The page size is appended to the sort order as a limit, so at most pageSize rows
                // return; for example, pageId 0 with pageSize 20 yields the 20 highest gn_tax_id
                // values.
                cursor = mContentResolver.query(WallpaperTaxonomyContract.CONTENT_URI,
                        WallpaperTaxonomyContract.getQueryColumns(), null, null,
                        "gn_tax_id DESC limit " + pageSize);
            } else {
                // Here pageId is an exclusive upper bound on gn_tax_id, not a page number: with
                // pageId 50 and pageSize 20 over contiguous ids, rows 49 down to 30 come back, and
                // passing the last returned gn_tax_id (30) fetches the next page.
                cursor = mContentResolver.query(WallpaperTaxonomyContract.CONTENT_URI,
                        WallpaperTaxonomyContract.getQueryColumns(), selection, selectionArgs,
                        "gn_tax_id DESC limit " + pageSize);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    taxonomyList.add(parseTaxonomyItem(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // No rows or an exception leave the list empty, never null.
        return taxonomyList;

    }

    @Override
    public List getListById(int subId) {
        return null;
    }

    @Override
    public List queryRange(int pageId, int counts, int direction) {
        return null;
    }

    @Override
    protected ContentValues toContentValues(Object obj) {
        return toContentValues((WpTaxonomyItem) obj);
    }

        @Override
    public Object findById(int id) {
        return findItemById(id);
    }

    @Override
    public void updateItem(Object obj) {
        updateItem((WpTaxonomyItem) obj);
    }

    @Override
    public void deleteItem(Object obj) {
        deleteByTaxId((WpTaxonomyItem) obj);
    }

    @Override
    public void insertItem(Object obj) {
        insertItem((WpTaxonomyItem) obj);
    }

    @Override
    public void setNotifyOnChange(boolean notify) {
        this.notifyOnChange = notify;
    }

    @Override
    public void deleteList(List list) {
        Uri uri = WallpaperTaxonomyContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object obj : list) {
            WpTaxonomyItem rel = (WpTaxonomyItem) obj;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
            // Each item deletes every row with its gn_tax_id; mId is not used.
            builder.withSelection("gn_tax_id=?",
                    new String[]{String.valueOf(rel.mGNtaxId)});
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, list, TYPE_DELETE, 2);
                framework.dispatch(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deleteByIds(List list) {
        Uri uri = WallpaperTaxonomyContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object obj : list) {
            // Each element must be an Integer holding a gn_tax_id: a null element throws
            // NullPointerException on unboxing, and any other type throws ClassCastException. The
            // message then carries this list of ids rather than items.
            int id = (Integer) obj;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection("gn_tax_id=?",
                    new String[]{String.valueOf(id)});
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, list, TYPE_DELETE, 2);
                framework.dispatch(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the list into the provider as one batch.
     *
     * @param list the taxonomy items to insert
     */
    @Override
    public void insertList(List list) {
        Uri uri = WallpaperTaxonomyContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object obj : list) {
            WpTaxonomyItem rel = (WpTaxonomyItem) obj;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
            // No _id is written; the row is later found by the gn_tax_id placed in the values.
            builder.withValues(toContentValues(rel));
            ops.add(builder.build());
        }
        try {
            // The message is sent only after applyBatch returns; batch exceptions are printed and
            // swallowed, so neither the caller nor listeners learn of a failure.
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, list, TYPE_INSERT, 2);
                framework.dispatch(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateList(List list) {
        Uri uri = WallpaperTaxonomyContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        for (Object obj : list) {
            WpTaxonomyItem rel = (WpTaxonomyItem) obj;
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
            // No expected count is set, so a gn_tax_id with no matching row updates nothing
            // without stopping the batch.
            builder.withSelection("gn_tax_id=?",
                    new String[]{String.valueOf(rel.mGNtaxId)});
            builder.withValues(toContentValues(rel));
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, list, TYPE_UPDATE, 2);
                framework.dispatch(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    public WpTaxonomyItem findItemById(int taxId) {
        WpTaxonomyItem item = null;
        // The argument is matched against gn_tax_id, not _id, so findById looks up by taxonomy id.
        String[] selectionArgs = {"" + taxId};

        Cursor cursor = null;
        try {
            cursor = mContentResolver.query(WallpaperTaxonomyContract.CONTENT_URI,
                    WallpaperTaxonomyContract.getQueryColumns(), "gn_tax_id=?",
                    selectionArgs, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // If several rows share the gn_tax_id, each overwrites item and the last row in
                // cursor order wins; no row or a failed query leaves null.
                do {
                    item = parseTaxonomyItem(cursor);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return item;
    }

    protected WpTaxonomyItem readItem(Cursor cursor) {
        return null;
    }

    /**
     * gn_tax_id is written along with name and thumburl, so an update sets it to the same value it
     * selected on; _id is never put.
     */
    protected ContentValues toContentValues(WpTaxonomyItem taxonomyItem) {
        ContentValues values = new ContentValues();
        values.put("gn_tax_id", taxonomyItem.mGNtaxId);
        values.put("name", taxonomyItem.mName);
        values.put("thumburl", taxonomyItem.mThumbUrl);
        return values;
    }

    public void insertItem(WpTaxonomyItem taxonomyItem) {
        mContentResolver.insert(WallpaperTaxonomyContract.CONTENT_URI,
                toContentValues(taxonomyItem));

        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, taxonomyItem, TYPE_INSERT, 1);
            framework.dispatch(msg);
        }
    }

    public void updateItem(WpTaxonomyItem item) {
        String selection = "gn_tax_id=?";
        String[] selectionArgs = {String.valueOf(item.mGNtaxId)};

        // The message follows whether zero, one or many rows with this gn_tax_id were changed.
        mContentResolver.update(WallpaperTaxonomyContract.CONTENT_URI, toContentValues(item), selection, selectionArgs);

        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_UPDATE, 1);
            framework.dispatch(msg);
        }
    }

    public void deleteByTaxId(WpTaxonomyItem item) {
        // Reading mGNtaxId means a null item throws NullPointerException before any provider call.
        String selection = "gn_tax_id=?";
        String[] selectionArgs = {String.valueOf(item.mGNtaxId)};

        mContentResolver.delete(WallpaperTaxonomyContract.CONTENT_URI, selection, selectionArgs);

        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, item, TYPE_DELETE, 1);
            framework.dispatch(msg);
        }
    }
}
