/*
 * Maps WpTaxonomyIdsRel objects to rows of the taxonomy-wallpaper relation table behind a content
 * provider, and back, for the BaseDataDelegator contract. Reads use mContentResolver.query and
 * build each object column by column from the TaxIdRelContract index constants. Writes use either
 * a single insert, update or delete call, or collect one ContentProviderOperation per list element
 * and run them all in one applyBatch. After the provider call returns, the write methods send a
 * cache-change message through framework when the shared notifyOnChange flag is true. Callers
 * therefore set that flag with setNotifyOnChange before the writes they want announced.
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

import com.obtatec.change.business.wallpaper.database.TaxIdRelContract;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyIdsRel;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Relation rows between a taxonomy (gn_tax_id) and a wallpaper (gn_wp_id) behind
 * TaxIdRelContract.CONTENT_URI. When notifyOnChange is set, each write posts MSG_WALLPAPER_CACHE_DATA_CHANGE. Its
 * arg1 is 1 for an insert, 2 for a delete and 3 for an update. Its arg2 is 2 for a list payload
 * and 1 for a single object.
 */
public class TaxonomyIdsRelDao extends BaseDataDelegator{
    private static final String TAG = BaseDataDelegator.class.getSimpleName();
    
    public TaxonomyIdsRelDao(Context context) {
        super(context);
    }

    @Override
    protected Object readItem(Cursor cursor) {
        return cursorToRel(cursor);
    }

    /**
     * The cast means any object other than a WpTaxonomyIdsRel throws ClassCastException. The
     * values leave out the row id.
     */
    @Override
    protected ContentValues toContentValues(Object o) {
        return buildValues((WpTaxonomyIdsRel) o);
    }

    @Override
    public Object findById(int id) {
        return findRel(id);
    }

    @Override
    public List queryRange(int offset, int limit, int type) {
        return new ArrayList();
    }

    /**
     * Updates by the rel's row id (_id), not by its taxonomy id.
     */
    @Override
    public void updateItem(Object o) {
        updateRel((WpTaxonomyIdsRel) o);
    }

    /**
     * Deletes by mGNtaxId, so it removes every relation row of that taxonomy, not only this one
     * pair. A null argument is ignored.
     */
    @Override
    public void deleteItem(Object o) {
        deleteRel((WpTaxonomyIdsRel) o);
    }

    @Override
    public void insertItem(Object o) {
        insertRel((WpTaxonomyIdsRel) o);
    }

    /**
     * Returns all rows, newest taxonomy id first. The result is null, not an empty list, when the
     * cursor is null or empty, or when the query throws before the list is made, so callers must
     * check for null.
     */
    @Override
    public List queryAll() {
        Cursor c = null;
        List list = null;
        try {
            c = mContentResolver.query(TaxIdRelContract.CONTENT_URI,
                    TaxIdRelContract.getQueryColumns(), null, null,
                    "gn_tax_id DESC");
            // moveToFirst is required because the do-while reads the current row before its first
            // moveToNext.
            if(c != null && c.getCount() > 0) {
                c.moveToFirst();
                list = new ArrayList();
                do {
                    WpTaxonomyIdsRel rel = new WpTaxonomyIdsRel();
                    rel.mId = c.getInt(TaxIdRelContract.ID_INDEX);
                    rel.mGNtaxId = c.getInt(TaxIdRelContract.GN_TAX_ID_INDEX);
                    rel.mWallpaperId = c.getInt(TaxIdRelContract.GN_WP_ID_INDEX);
                    list.add(rel);
                } while (c.moveToNext());
            }
        } catch(Exception e) {
            // Exceptions are only printed. A failure partway through the loop returns the rows
            // read so far.
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * Each element yields one delete selected by gn_wp_id, so every relation row pointing at that
     * wallpaper goes, whatever its taxonomy, and nothing is written back. Example: rels with
     * wallpaper ids 5 and 8 produce the deletes gn_wp_id=5 and gn_wp_id=8. The message is
     * therefore sent as a delete.
     */
    @Override
    public void updateList(List list) {
        Uri uri = TaxIdRelContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        String selection = null;
        String[] selectionArgs = null;
        // The list must be non-null and hold only WpTaxonomyIdsRel. A duplicate wallpaper id gives
        // a second delete that matches no rows.
        for (int i = 0; i < list.size(); i++) {
            WpTaxonomyIdsRel rel = (WpTaxonomyIdsRel) list.get(i);
            selection = "gn_wp_id=?";
            selectionArgs = new String[] { String.valueOf(rel.mWallpaperId) };
            builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection(selection, selectionArgs);
            ops.add(builder.build());
        }
        try {
            // All operations go to the provider in one call. On RemoteException or
            // OperationApplicationException the trace is printed and no message is sent.
            mContentResolver.applyBatch(
                    "com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE,
                        list, TYPE_DELETE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects Integer taxonomy ids, not relation objects. Each id deletes every row with that
     * gn_tax_id. A null element throws NullPointerException at intValue before anything is
     * applied.
     */
    @Override
    public void deleteList(List list) {
        Uri uri = TaxIdRelContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        String selection = "gn_tax_id=?";
        String[] selectionArgs = null;
        Integer id = null;
        for (int i = 0; i < list.size(); i++) {
            id = (Integer) list.get(i);
            selectionArgs = new String[] { String.valueOf(id.intValue()) };
            builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection(selection, selectionArgs);
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch(
                    "com.obtatec.change.wallpaper.outsystem", ops);
            // The message carries the list of Integer ids, not relation objects.
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE,
                        list, TYPE_DELETE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * One insert per rel, carrying only gn_tax_id and gn_wp_id, so the provider assigns each _id.
     * An empty list still runs an empty batch and still sends the message.
     */
    @Override
    public void insertList(List list) {

        Uri uri = TaxIdRelContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        for (int i = 0; i < list.size(); i++) {
            WpTaxonomyIdsRel rel = (WpTaxonomyIdsRel) list.get(i);
            builder = ContentProviderOperation.newInsert(uri);
            builder.withValues(buildValues(rel));
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch(
                    "com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE,
                        list, TYPE_INSERT, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    /**
     * Each rel overwrites the row whose _id equals its mId with its taxonomy and wallpaper ids. An
     * mId that matches no row changes nothing and inserts nothing.
     */
    @Override
    public void replaceList(List list) {
        Uri uri = TaxIdRelContract.CONTENT_URI;
        ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
        ContentProviderOperation.Builder builder = null;
        String selection = null;
        String[] selectionArgs = null;
        for (int i = 0; i < list.size(); i++) {
            WpTaxonomyIdsRel rel = (WpTaxonomyIdsRel) list.get(i);
            builder = ContentProviderOperation.newUpdate(uri);
            selection = "_id=?";
            selectionArgs = new String[] { String.valueOf(rel.mId) };
            builder.withSelection(selection, selectionArgs);
            builder.withValues(buildValues(rel));
            ops.add(builder.build());
        }
        try {
            mContentResolver.applyBatch(
                    "com.obtatec.change.wallpaper.outsystem", ops);
            if (notifyOnChange) {
                Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE,
                        list, TYPE_UPDATE, 2);
                framework.send(msg);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (OperationApplicationException e) {
            e.printStackTrace();
        }
    }

    @Override
    public List queryPage(int offset, int limit) {
        return null;
    }

    @Override
    public void setNotifyOnChange(boolean on) {
        notifyOnChange = on;
    }

    /**
     * The id is a taxonomy id. Unlike queryAll, this returns an empty list rather than null when
     * nothing matches or the query fails. Because all matched rows share one gn_tax_id, the sort
     * does not order them among themselves.
     */
    @Override
    public List getListById(int id) {

        List rels = new ArrayList();
        Cursor c = null;
        try {
            c = mContentResolver.query(TaxIdRelContract.CONTENT_URI,
                    TaxIdRelContract.getQueryColumns(),
                    "gn_tax_id=?",
                    new String[] { String.valueOf(id) },
                    "gn_tax_id DESC");
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    WpTaxonomyIdsRel rel = new WpTaxonomyIdsRel();
                    rel.mId = c.getInt(TaxIdRelContract.ID_INDEX);
                    rel.mGNtaxId = c
                            .getInt(TaxIdRelContract.GN_TAX_ID_INDEX);
                    rel.mWallpaperId = c.getInt(TaxIdRelContract.GN_WP_ID_INDEX);
                    rels.add(rel);
                } while (c.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return rels;
    }

    @Override
    public void clearTable() {

    }

    /**
     * Omits _id, so inserts get a provider-assigned id and updates leave the row id unchanged.
     */
    protected ContentValues buildValues(WpTaxonomyIdsRel rel) {
        ContentValues values = new ContentValues();
        values.put("gn_tax_id", rel.mGNtaxId);
        values.put("gn_wp_id", rel.mWallpaperId);
        return values;
    }

    protected WpTaxonomyIdsRel cursorToRel(Cursor c) {
        return null;
    }

    /**
     * The Uri returned by insert is ignored. The message is sent even though no check confirms
     * that a row was added.
     */
    public void insertRel(WpTaxonomyIdsRel rel) {
        mContentResolver.insert(TaxIdRelContract.CONTENT_URI, buildValues(rel));
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, rel,
                    TYPE_INSERT, 1);
            framework.send(msg);
        }

    }

    public WpTaxonomyIdsRel findRel(int id) {
        return null;
    }

    /**
     * Selection uses the taxonomy id only, matching deleteItem.
     */
    public void deleteRel(WpTaxonomyIdsRel rel) {
        if (rel == null) {
            return;
        }
        int gnId = rel.mGNtaxId;
        String selection = "gn_tax_id=?";
        String[] selectArgs = new String[] { String.valueOf(gnId) };
        mContentResolver.delete(TaxIdRelContract.CONTENT_URI, selection,
                selectArgs);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, rel,
                    TYPE_DELETE, 1);
            framework.send(msg);
        }
    }

    /**
     * Unlike deleteRel, there is no null check, so a null rel throws NullPointerException at mId.
     */
    public void updateRel(WpTaxonomyIdsRel rel) {
        int id = rel.mId;
        String selection = "_id=?";
        String[] selectionArgs = new String[] { String.valueOf(id) };
        mContentResolver.update(TaxIdRelContract.CONTENT_URI,
                buildValues(rel), selection, selectionArgs);
        if (notifyOnChange) {
            Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, rel,
                    TYPE_UPDATE, 1);
            framework.send(msg);
        }
    }
}
