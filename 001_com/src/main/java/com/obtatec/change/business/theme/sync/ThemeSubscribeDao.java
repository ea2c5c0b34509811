/*
 * Reads and writes theme-subscription rows, each a theme id and a sub id, at the ThemeSubRelTable
 * content URI through the inherited content resolver. Single-item deletes and updates match rows
 * by theme id. When notifyEnabled is set, they send MSG_THEME_DATA_CHANGE carrying the item with
 * TYPE_DELETE or TYPE_UPDATE and MODE_SINGLE. The list versions build one operation per item and
 * apply them in one batch, notifying with MODE_LIST only if the batch does not throw. The generic
 * overrides cast Object items to SubThemeInfo and forward them to these methods.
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

import com.obtatec.change.business.theme.model.SubThemeInfo;
import com.obtatec.change.business.theme.table.ThemeSubRelTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThemeSubscribeDao extends BaseSyncHelper {
	
	private static ThemeSubscribeDao sInstance = null;
	
	private ThemeSubscribeDao(Context context) {
		super(context);
		this.table = ThemeSubRelTable.getInstance();
	}
	
	/**
	 * Lazily creates one shared instance; the context passed on any later call is ignored.
	 */
	public static ThemeSubscribeDao getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ThemeSubscribeDao(context);
		}
		
		return sInstance;
	}
	
	public void deleteSubscribe(SubThemeInfo info) {
		// Every row with this theme id is deleted, whatever its sub id.
		String selection = ThemeSubRelTable.THEME_ID + "=?";
		String[] selectionArgs = new String[] { info.themeId };

		mContentResolver.delete(table.contentUri, selection, selectionArgs);
		
		if (notifyEnabled) {
			Message msg = MessageHelper.obtainMessage(
					MessageConstants.MSG_THEME_DATA_CHANGE, info,
					TYPE_DELETE, MODE_SINGLE);
			dispatcher.send(msg);
		}
	}
	
	public void updateSubscribe(SubThemeInfo info) {
		String selection = ThemeSubRelTable.THEME_ID + "=?";
		String[] selections = new String[] { info.themeId };
		// Rewrites both columns of every row that matches the theme id with the item's values.
		mContentResolver.update(table.contentUri, toSubscribeValues(info), selection, selections);
		
		if (notifyEnabled) {
			Message msg = MessageHelper.obtainMessage(
					MessageConstants.MSG_THEME_DATA_CHANGE, info,
					TYPE_UPDATE, MODE_SINGLE);
			dispatcher.send(msg);
		}
	}
	
	public ContentValues toSubscribeValues(SubThemeInfo info) {
		ContentValues values = new ContentValues();
		values.put(ThemeSubRelTable.THEME_ID, info.themeId);
		values.put(ThemeSubRelTable.SUB_ID, info.subId);
		return values;
	}
	
	@Override
	public void deleteItem(Object item) {
		// The item must be a SubThemeInfo, or the cast throws ClassCastException.
		deleteSubscribe((SubThemeInfo) item);
	}
	
	@Override
	public void updateItem(Object item) {
		updateSubscribe((SubThemeInfo) item);
	}
	
	@Override
	public ContentValues toContentValues(Object item) {
		return toSubscribeValues((SubThemeInfo) item);
	}
	
	@Override
	public Object readItem(Cursor cursor) {
		return parseCursor(cursor);
	}
	
	/**
	 * Reads by fixed column indexes, so the cursor's projection must put theme id and sub id at
	 * THEME_ID_INDEX and SUB_ID_INDEX.
	 */
	public SubThemeInfo parseCursor(Cursor cursor) {
		SubThemeInfo info = new SubThemeInfo();
		info.themeId = cursor.getString(ThemeSubRelTable.THEME_ID_INDEX);
		info.subId  = cursor.getString(ThemeSubRelTable.SUB_ID_INDEX);
		return info;
	}
	
	@Override
	public void deleteAll(List list) {
		
		Uri uri = table.contentUri;
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		String selection;
		String[] selectionArgs;
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			SubThemeInfo item = (SubThemeInfo) iter.next();
			// Each item becomes its own delete by theme id, and nothing reaches the provider until
			// applyBatch.
			ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
			
			selection = ThemeSubRelTable.THEME_ID + "=?";
			selectionArgs = new String[] { item.themeId };
			
			builder.withSelection(selection, selectionArgs);
			
			ops.add(builder.build());
		}
		
		try {
			// All operations go to the provider in one call. On RemoteException or
			// OperationApplicationException the trace is printed and no change message is sent.
			mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
			
			if (notifyEnabled) {
				Message msg = MessageHelper.obtainMessage(
						MessageConstants.MSG_THEME_DATA_CHANGE, list,
						TYPE_DELETE, MODE_LIST);
				dispatcher.send(msg);
			}
	
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void updateAll(List list) {
		Uri uri = table.contentUri;
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		String selection;
		String[] selectionArgs;
		
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			SubThemeInfo item = (SubThemeInfo) iter.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(uri);
			
			selection = ThemeSubRelTable.THEME_ID + "=?";
			selectionArgs = new String[] { item.themeId };
			
			builder.withSelection(selection, selectionArgs);
			// Each update writes both columns, as in updateSubscribe.
			builder.withValues(toSubscribeValues(item));
			
			ops.add(builder.build());
		}
		
		try {
			mContentResolver.applyBatch("com.obtatec.change.outsystem", ops);
			
			if (notifyEnabled) {
				Message msg = MessageHelper.obtainMessage(
						MessageConstants.MSG_THEME_DATA_CHANGE, list,
						TYPE_UPDATE, MODE_LIST);
				dispatcher.send(msg);
			}
	
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
}
