/*
 * Gives content-provider data-access classes a shared base. A subclass sets the protected table,
 * which supplies the URI, projection and default sort order. It also implements toContentValues
 * and readItem, which the generic methods here call to turn items into rows and rows back into
 * items. Queries walk the cursor row by row and close it in a finally block. Batch inserts and
 * deletes collect ContentProviderOperation objects and send them in one applyBatch call. Query and
 * batch failures are caught and logged, not thrown.
 */
package com.obtatec.change.business.wallpaper.data;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.obtatec.change.business.wallpaper.database.BaseTable;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

abstract public class BaseDataDelegator {
    /**
     * This is an instance field. Code in this class logs under this value even when a subclass
     * declares its own TAG, because fields are hidden, not overridden.
     */
    protected String TAG = BaseDataDelegator.class.getSimpleName();

    /**
     * The values overlap: TYPE_INSERT equals TYPE_QUERY (1) and TYPE_DELETE equals TYPE_BATCH (2),
     * so these pairs cannot be told apart by value.
     */
    public static final int TYPE_QUERY = 1;
    public static final int TYPE_BATCH = 2;
    public static final int TYPE_INSERT = TYPE_QUERY;
    public static final int TYPE_DELETE = TYPE_BATCH;
    public static final int TYPE_UPDATE = 3;

    
    protected Context mContext = null;
    protected ContentResolver mContentResolver = null;
    protected MessageCenter framework = null;
    protected boolean notifyOnChange = true;
    /**
     * Subclasses must assign this in their constructor, because every method here that reads its
     * fields dereferences it without a null check.
     */
    protected BaseTable table;
    protected Uri contentUri;
    protected String[] projection ;
    private static final String _ID_SELECTION = "_id=?";
    
    public BaseDataDelegator(Context context) {
        mContext = context;
        mContentResolver = mContext.getContentResolver();

        framework = MessageCenter.getInstance();
    }
    
    abstract protected ContentValues toContentValues(Object itemInfo);
    
    // Builds an item from the cursor's current row.
    abstract protected Object readItem(Cursor cursor);
    
    public abstract void setNotifyOnChange(boolean state);

    /**
     * A null order falls back to the table's sortOrder. The list is never null: no rows, a null
     * cursor or a logged exception all give an empty list, so callers cannot tell a failure from
     * no match.
     */
    public List queryList(String selection , String[] selectionArgs, String order) {
    	LogUtil2.logDebug(TAG, "getResult mTable.mTableName=" + table.tableName + " selection=" + selection + " order=" + order);
        List mark = new ArrayList();
        Cursor c = null;
        String tempOrder = order;
        if (tempOrder == null) {
            tempOrder = table.sortOrder;
        }
        try {
            c = mContentResolver.query(table.contentUri, 
            		table.projectionColumns, selection, selectionArgs, tempOrder);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                do {
                    mark.add(readItem(c));
                }
                while (c.moveToNext());
            }
        } catch(Exception e) {
            e.printStackTrace();
            LogUtil2.logDebug(TAG, "getResult error=" + e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return mark;
    }
    
    abstract public List queryAll();
    
    abstract public List queryPage(int pageNum, int pageSize);
    
    /**
     * A null list is ignored. Each item becomes one insert operation, and an empty list sends an
     * empty batch. Errors are only logged, so callers never learn whether any rows were written.
     */
    public void insertList(List mark) {
        if (mark != null) {
            Uri uri = table.contentUri;
            ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
    		for (Object itemInfo : mark) {
    			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
    			builder.withValues(toContentValues(itemInfo));
    			operations.add(builder.build());
    		}
    		try {
    			mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", operations);
    		} catch(Exception e) {
    			LogUtil2.logDebug(TAG, "insertList e=" + e);
    			e.printStackTrace();
    		}
        }
    }

    public abstract void updateList(List list);
    
    public abstract void deleteList(List list);

    public void replaceList(List list) {
        updateList(list);
    }
    
    /**
     * A null selection and null arguments ask the provider to delete every row under the URI.
     */
    public void clearTable() {
    	LogUtil2.logDebug(TAG, "clearTable mTable.mContentUri=" + table.contentUri);
        mContentResolver.delete(table.contentUri, null, null);
    }
    
    public void insertItem(Object itemInfo) {
    	if (itemInfo != null) {
    		mContentResolver.insert(table.contentUri, toContentValues(itemInfo));
    	}
    }
    
    abstract public void updateItem(Object itemInfo);
    
    /**
     * Binds value as an argument against columnName and converts only the first row. For example,
     * findBy("42", "wp_id") queries "wp_id=?" with ["42"]. It returns null when nothing matches or
     * when the query throws.
     */
    public Object findBy(String value , String columnName) {
        Object info = null;
        Cursor c = null;
        try {
            c = mContentResolver.query(table.contentUri, table.projectionColumns, columnName + "=?", new String[] {value},
                    null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                info = readItem(c);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return info;
    }
    
    public abstract Object findById(int id);
    
    public abstract List getListById(int id);
    
    /**
     * Removes the rows whose _id is in ids, in one batch.
     */
    public void deleteByIds(List ids) {
        // The loop sits outside the try, so a null list throws here. String.valueOf turns each id
        // into the argument text; for example, Integer 7 becomes "7".
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        for (Object id : ids) {
            operations.add(ContentProviderOperation.newDelete(table.contentUri)
                    .withSelection(_ID_SELECTION, new String[] {String.valueOf(id)}).build());
        }
        try {
            mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", operations);
        } catch(Exception e) {
            LogUtil2.logDebug(TAG, "deleteByIds e=" + e);
        }
    }

    abstract public void deleteItem(Object object);
    
    abstract public List queryRange(int start, int end, int flag);
    
}
