/*
 * Syncs subject rows keyed by subid, mapping ThemeSubjectInfo to the table through buildValues and
 * back through readScreen. Single and batch deletes and updates match rows on subid, and each
 * sends a MSG_THEME_DATA_CHANGE message after the provider call returns. If a batch throws, the
 * exception is printed and nothing is sent. Inserts and queries come from the base helper.
 */
package com.obtatec.change.business.theme.sync;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.os.RemoteException;

import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.business.theme.model.ThemeSubjectInfo;
import com.obtatec.change.business.theme.table.SubItemTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("unused")
public class ScreenDelegator extends BaseSyncHelper {
    /**
     * Created on the first getInstance call; the first context passed is the one kept.
     */
    private static ScreenDelegator instance = null;

    private ScreenDelegator(Context context) {
        super(context);
        table = SubItemTable.getInstance();
    }

    public static ScreenDelegator getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenDelegator(context);
        }
        return instance;
    }

    @Override
    public void deleteItem(Object info) {
        deleteScreen((ThemeSubjectInfo) info);
    }

    /**
     * Deletes every row with the item's subid, then sends a TYPE_DELETE, MODE_SINGLE message
     * whether or not a row matched.
     */
    public void deleteScreen(ThemeSubjectInfo info) {
        String[] selectionArgs = new String[] {
            info.subId
        };
        mContentResolver.delete(table.contentUri, "subid=?", selectionArgs);
        if (notifyEnabled) {
            Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, info, TYPE_DELETE, MODE_SINGLE);
            dispatcher.send(message);
        }
    }

    @Override
    public void updateItem(Object info) {
        updateScreen((ThemeSubjectInfo) info);
    }

    /**
     * Rewrites all mapped columns of rows matched by subid, including screen_id and category_id.
     * The message is sent whether or not a row matched.
     */
    public void updateScreen(ThemeSubjectInfo info) {
        String[] selectionArgs = new String[] {
            info.subId
        };
        mContentResolver.update(table.contentUri, buildValues(info), "subid=?",
                selectionArgs);
        if (notifyEnabled) {
            Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, info, TYPE_UPDATE, MODE_SINGLE);
            dispatcher.send(message);
        }
    }

    @Override
    public ContentValues toContentValues(Object info) {
        return buildValues((ThemeSubjectInfo) info);
    }

    /**
     * Several fields go to columns with other names: previewUrl to discript and classCode to
     * imgurl. readScreen reverses this pairing, so the two methods must change together.
     */
    public ContentValues buildValues(ThemeSubjectInfo info) {
        ContentValues values = new ContentValues();

        // The int sequence is stored as text; for example 3 becomes "3", which readScreen parses
        // back with Integer.parseInt.
        values.put("screen_id", info.mScreenSequence + "");
        values.put("subid", info.subId);
        values.put("title", info.title);
        values.put("discript", info.previewUrl);
        values.put("imgurl", info.classCode);

        values.put("last_update_time", info.lastUpdateTime);

        values.put("category_id", info.categoryId);
        return values;
    }

    @Override
    public Object readItem(Cursor cursor) {
        return readScreen(cursor);
    }

    public ThemeSubjectInfo readScreen(Cursor cursor) {
        ThemeSubjectInfo info = new ThemeSubjectInfo();
        // Integer.parseInt throws NumberFormatException on a null or non-numeric screen_id. Inside
        // queryList that ends the scan, and only the rows read before it are kept.
        info.mScreenSequence = Integer.parseInt(cursor.getString(SubItemTable.SCREEN_ID_INDEX));
        info.subId = cursor.getString(SubItemTable.SUB_ID_INDEX);
        info.title = cursor.getString(SubItemTable.TITLE_INDEX);
        info.previewUrl = cursor.getString(SubItemTable.DISCRIPT_INDEX);
        info.classCode = cursor.getString(SubItemTable.IMG_URL_INDEX);
        info.lastUpdateTime = cursor.getString(SubItemTable.LAST_UPDATE_TIME_INDEX);
        info.categoryId = cursor.getString(SubItemTable.CATEGORY_ID_INDEX);
        return info;
    }

    /**
     * A null list returns at once; otherwise every item must be a ThemeSubjectInfo. One delete per
     * subid is applied as a single batch, then one MODE_LIST message carries the caller's list.
     */
    @Override
    public void deleteAll(List screens) {
        if (screens == null) {
            return;
        }
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        Iterator iterator = screens.iterator();
        while (iterator.hasNext()) {
            ThemeSubjectInfo info = (ThemeSubjectInfo) iterator.next();
            ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
            builder.withSelection("subid=?", new String[] {
                info.subId
            });
            operations.add(builder.build());
        }

         try {
             mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
             if (notifyEnabled) {
                 Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, screens,
                         TYPE_DELETE, MODE_LIST);
                 dispatcher.send(message);
             }
         } catch (RemoteException ex) {
             ex.printStackTrace();
         } catch (OperationApplicationException ex) {
             ex.printStackTrace();
         }
    }

    /**
     * updates must not be null, since the loop reads it directly. Each item becomes an update
     * keyed by subid with all mapped columns, applied as one batch before a TYPE_UPDATE, MODE_LIST
     * message.
     */
    @Override
    public void updateAll(List updates) {
        Uri uri = table.contentUri;
        ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>();
        // The cast is unchecked, so an element that is not a ThemeSubjectInfo throws
        // ClassCastException during the loop, before applyBatch runs.
        for (ThemeSubjectInfo info : (List<ThemeSubjectInfo>) updates) {
            ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
            builder.withSelection("subid=?", new String[] {
                info.subId
            });
            builder.withValues(buildValues(info));
            operations.add(builder.build());
        }
         try {
             mContentResolver.applyBatch("com.obtatec.change.outsystem", operations);
             if (notifyEnabled) {
                 Message message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_DATA_CHANGE, updates,
                         TYPE_UPDATE, MODE_LIST);
                 dispatcher.send(message);
             }
         } catch (RemoteException ex) {
             ex.printStackTrace();
         } catch (OperationApplicationException ex) {
             ex.printStackTrace();
         }
    }
}
