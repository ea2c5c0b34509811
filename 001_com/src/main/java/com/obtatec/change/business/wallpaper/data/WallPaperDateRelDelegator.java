/*
 * Stores and reads rows that link a bunch id to a wallpaper id through a content provider, using
 * the URI, projection and sort order that the constructor takes from ProviderConfig. The
 * Object-typed base methods cast to BunchWallpaperRel and forward to the typed insert, update and
 * deleteByBunchId. The list variants build one ContentProviderOperation per element and submit
 * them all in a single applyBatch call. Reads go through readItem, which maps each cursor row by
 * fixed column index. When notifyOnChange is set, each write that completes dispatches
 * MSG_WALLPAPER_CACHE_DATA_CHANGE through the framework, with the item or list as payload.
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

import com.obtatec.change.business.wallpaper.database.ProviderConfig;
import com.obtatec.change.business.wallpaper.model.BunchWallpaperRel;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallPaperDateRelDelegator extends BaseDataDelegator{
	private static final String TAG = "WallPaperDateRelDataDelegator";

	public WallPaperDateRelDelegator(Context context) {
		super(context);
		// The constructor fills table, contentUri and projection from ProviderConfig, and every
		// query and write below reads these fields.
		table = ProviderConfig.getInstance();
		contentUri = table.contentUri;
		projection = table.projectionColumns;
	}

	protected BunchWallpaperRel createItem(Cursor cursor) {
		return null;
	}

	/**
	 * Column positions follow table.projectionColumns: 0 row id, 1 bunch id, 2 wallpaper id.
	 * Changing the projection order means changing these indexes.
	 */
	@Override
	protected BunchWallpaperRel readItem(Cursor cursor) {
		BunchWallpaperRel item = new BunchWallpaperRel();
		item.mId = cursor.getInt(ProviderConfig.INDEX_ID);
		item.mGNBunchId = cursor.getInt(ProviderConfig.INDEX_GN_BUNCH_ID);
		item.wpId = cursor.getInt(ProviderConfig.INDEX_GN_WP_ID);
		return item;
	}

	/**
	 * Deletes every row whose gn_bunch_id equals wp.mGNBunchId, not just the row matching wp.mId.
	 * For example, bunch 5 linked to three wallpapers loses all three links. Only mGNBunchId is
	 * used for the selection, but the whole object is sent as the change payload.
	 */
	public void deleteByBunchId(BunchWallpaperRel wp) {
		String[] selectionArgs = new String[] {
			String.valueOf(wp.mGNBunchId)
		};
		String whereStr = "gn_bunch_id=?";
		mContentResolver.delete(contentUri, whereStr, selectionArgs);
		if (notifyOnChange) {
			// event, payload, action (1 insert, 2 delete, 3 update), 1 for one item or 2 for a list
			Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, wp, TYPE_DELETE, 1);
			framework.dispatch(msg);
		}
	}

	public BunchWallpaperRel findItem(int id) {
		return null;
	}
	@Override
	protected ContentValues toContentValues(Object order) {
		// Narrows the base class's Object parameter, so a non-BunchWallpaperRel argument throws
		// ClassCastException. The cast makes the compiler pick the typed overload below, so this
		// does not recurse.
		return toContentValues((BunchWallpaperRel) order);
	}
	public void insert(BunchWallpaperRel bRel) {
		ContentValues values = toContentValues(bRel);
		mContentResolver.insert(contentUri, values);
		if (notifyOnChange) {
			Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, bRel, TYPE_INSERT, 1);
			framework.dispatch(msg);
		}
	}

	@Override
	public void clearTable() {
		// A null selection deletes all rows at contentUri. Unlike the other writes, this sends no
		// change message.
		mContentResolver.delete(contentUri, null, null);
	}

	@Override
	public List queryAll() {
		List list = new ArrayList();
		Cursor cursor = null;
		try {
			// Rows come back in table.sortOrder; an empty or null cursor yields an empty
			// list, never null.
			cursor = mContentResolver.query(contentUri, table.projectionColumns, null, null, table.sortOrder);
			// The count check guards the do/while, which reads the current row before testing
			// moveToNext. Without the check, an empty cursor would be read before any move
			// succeeds.
			if ((cursor != null) && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					list.add(readItem(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// Failures in the query or in reading rows are caught here, so the caller gets
			// whatever rows were collected before the failure instead of an exception.
			e.printStackTrace();
		} finally {
		   if(cursor != null)cursor.close();
		}
		return list;
	}
	@Override
	public List getListById(int bunchId) {
		// Uses the same read loop as queryAll, limited to rows whose gn_bunch_id equals bunchId.
		// It passes projection, which the constructor set to the same table.projectionColumns.
		List list = new ArrayList();
		String[] selectionArgs = new String[] {
			String.valueOf(bunchId)
		};
		String where = "gn_bunch_id=?";
		Cursor cursor = null;
		try {
			cursor = mContentResolver.query(contentUri, projection, where, selectionArgs, table.sortOrder);
			if ((cursor != null) && cursor.getCount() > 0) {
				cursor.moveToFirst();
				do {
					list.add(readItem(cursor));
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(cursor != null) cursor.close();
		}
		return list;
	}
	@Override
	public void insertList(List objects) {
		Uri uri = contentUri;
		// The list is created as an ArrayList because applyBatch takes an ArrayList, and the cast
		// in the applyBatch call depends on this.
		List operations = new ArrayList();
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			// Each element must be a BunchWallpaperRel. Another type throws ClassCastException
			// before anything is submitted.
			BunchWallpaperRel stub = (BunchWallpaperRel) iterator.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation.newInsert(uri);
			builder.withValues(toContentValues(stub));
			operations.add(builder.build());
		}
		try {
			// The notification runs only if applyBatch returns normally. On RemoteException or
			// OperationApplicationException the stack trace is printed and the method returns
			// without dispatching.
			mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", (ArrayList) operations);
			if (notifyOnChange) {
				Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, objects, TYPE_INSERT, 2);
				framework.dispatch(msg);
			}
			return;
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Overwrites bunch id and wallpaper id on the one row whose row id matches mId.
	 */
	public void update(BunchWallpaperRel bunchWp) {
		String[] selectionArgs = new String[] {
			String.valueOf(bunchWp.mId)
		};
		// projection[0] is the row id column, the same position readItem reads into mId.
		// Reordering projectionColumns would change which column this selection matches.
		String where = projection[0] + "=?";
		mContentResolver.update(contentUri, toContentValues(bunchWp), where, selectionArgs);
		if (notifyOnChange) {
			Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, bunchWp, TYPE_UPDATE, 1);
			framework.dispatch(msg);
		}
	}
	@Override
	public void updateList(List objects) {
		List operations = new ArrayList();
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			BunchWallpaperRel bunchWp = (BunchWallpaperRel) iterator.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation.newUpdate(contentUri);
			// Each operation targets one row by its row id, as update does, so every element is
			// matched on its own mId.
			builder.withSelection(projection[0] + "=?", new String[] {
				String.valueOf(bunchWp.mId)
			});
			builder.withValues(toContentValues(bunchWp));
			operations.add(builder.build());
		}
		try {
			mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", (ArrayList) operations);
			if (notifyOnChange) {
				Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, objects, TYPE_UPDATE, 2);
				framework.dispatch(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void deleteList(List objects) {
		List operations = new ArrayList();
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			BunchWallpaperRel bunchWp = (BunchWallpaperRel) iterator.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(contentUri);
			// Selects by bunch id, so each element removes all links of its bunch. Two elements
			// with the same bunch id give a second delete that matches nothing.
			builder.withSelection("gn_bunch_id=?", new String[] {
				String.valueOf(bunchWp.mGNBunchId)
			});
			operations.add(builder.build());
		}
		try {
			mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", (ArrayList) operations);
			if (notifyOnChange) {
				Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, objects, TYPE_DELETE, 2);
				framework.dispatch(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}

	}
	@Override
	public void deleteByIds(List objects) {
		Uri uri = contentUri;
		List operations = new ArrayList();
		Iterator iterator = objects.iterator();
		while (iterator.hasNext()) {
			// Elements are bunch ids as Integer, not BunchWallpaperRel objects, and a null element
			// throws NullPointerException on unboxing. The payload dispatched below is this list
			// of ids, whereas deleteList sends the objects.
			int bunchId = (Integer) iterator.next();
			ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(uri);
			builder.withSelection("gn_bunch_id=?", new String[] {
				String.valueOf(bunchId)
			});
			operations.add(builder.build());
		}
		try {
			mContentResolver.applyBatch("com.obtatec.change.wallpaper.outsystem", (ArrayList) operations);
			if (notifyOnChange) {
				Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_CACHE_DATA_CHANGE, objects, TYPE_DELETE, 2);
				framework.dispatch(msg);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} catch (OperationApplicationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the bunch and wallpaper ids are written and mId is left out, so update and updateList
	 * never change a row's id.
	 */
	protected ContentValues toContentValues(BunchWallpaperRel bRel) {
		ContentValues values = new ContentValues();
		values.put("gn_bunch_id", Integer.valueOf(bRel.mGNBunchId));
		values.put("gn_wp_id", Integer.valueOf(bRel.wpId));
		return values;
	}
	@Override
	public Object findById(int id) {
		return findItem(id);
	}
	@Override
	public List queryRange(int page, int countPerPage, int SortType) {
		return null;
	}
	@Override
	public List queryPage(int startPos, int endPos) {
		return null;
	}
	@Override
	public void insertItem(Object order) {
		insert((BunchWallpaperRel) order);
	}
	@Override
	public void deleteItem(Object obj) {
		deleteByBunchId((BunchWallpaperRel) obj);
	}
	@Override
	public void updateItem(Object order) {
		update((BunchWallpaperRel) order);
	}

	@Override
	public void setNotifyOnChange(boolean notifyOnChange) {
		// Sets the flag that every write method checks before dispatching a change message.
		this.notifyOnChange = notifyOnChange;
	}

}
