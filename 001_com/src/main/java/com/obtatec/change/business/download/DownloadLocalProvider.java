/*
 * A ContentProvider that stores download records in one SQLite table, download_record, inside the
 * database change_wallpaper.db. Each operation maps the URI through URL_MATCHER to a code and then
 * through TABLE_MAP to a table name before running the SQL. Successful inserts, and every delete
 * and update, notify content observers of the URI. When the database version rises, the table is
 * dropped and recreated.
 */
package com.obtatec.change.business.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import java.util.HashMap;

public class DownloadLocalProvider extends ContentProvider {

	/**
	 * The only URI code; TABLE_MAP turns it into the table name.
	 */
	private static final int DOWNLOAD_RECORD_URI = 8;

	private static final UriMatcher URL_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		// Only authority "com.obtatec.change.wallpaper.outsystem" with path "download_record"
		// matches; any other URI gives NO_MATCH, for which TABLE_MAP holds no name.
		URL_MATCHER.addURI("com.obtatec.change.wallpaper.outsystem", "download_record", DOWNLOAD_RECORD_URI);
	}
	private static final HashMap<Integer, String> TABLE_MAP = new HashMap<Integer, String>();
	static {
		TABLE_MAP.put(DOWNLOAD_RECORD_URI, "download_record");
	}
	private SQLiteOpenHelper mOpenHelper = null;
	private static class DatabaseHelper extends SQLiteOpenHelper {
		private static final String DATABASE_NAME = "change_wallpaper.db";
		private static final int DATABASE_VERSION = 31;

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(ThemeParkDownloadRecordTbl.getCreateSQL());
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion,
				int currentVersion) {
			// On any version increase the table is dropped and rebuilt, so the stored download
			// records are lost.
			if (oldVersion < currentVersion) {
				db.execSQL(ThemeParkDownloadRecordTbl.getDropSQL());
				onCreate(db);
			}
		}
	}
	@Override
	public boolean onCreate() {
		// Only creates the helper; the database is opened on the first read or write call.
		mOpenHelper = new DatabaseHelper(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri url, String[] projectionIn, String selection,
			String[] selectionArgs, String sort) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		int uriType = URL_MATCHER.match(url);
		String tblName = TABLE_MAP.get(uriType);

		qb.setTables(tblName);

		SQLiteDatabase db = mOpenHelper.getReadableDatabase();

		// The selection, its arguments and the sort order are passed through as given, with no
		// grouping.
		return qb.query(db, projectionIn, selection, selectionArgs,
				null, null, sort);
	}

	@Override
	public String getType(Uri uri) {
		int uriType = URL_MATCHER.match(uri);
		String tblName = TABLE_MAP.get(uriType);
		return "vnd.android.cursor.dir/" + tblName;
	}

	@Override
	public Uri insert(Uri uri, ContentValues contentValues) {
		int uriType = URL_MATCHER.match(uri);
		String tblName = TABLE_MAP.get(uriType);
		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		// On success the new row id is appended to the URI, for example .../download_record/5, and
		// observers of that URI are notified; a failed insert returns null without notifying.
		long rowId = db.insert(tblName, null, contentValues);
		if (rowId != -1) {
			Uri theUri = ContentUris.withAppendedId(uri, rowId);
			getContext().getContentResolver().notifyChange(theUri, null);
			return theUri;
		} else {
			return null;
		}
	}

	@Override
	public int delete(Uri uri, String s, String[] selectionArgs) {

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		int uriType = URL_MATCHER.match(uri);
		String tblName = TABLE_MAP.get(uriType);
		int count = 0;

		count = db.delete(tblName, s, selectionArgs);

		// Observers are notified even when zero rows were deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String s,
			String[] selectionArgs) {
		int count = 0;
		int uriType = URL_MATCHER.match(uri);
		String tableName = TABLE_MAP.get(uriType);

		SQLiteDatabase db = mOpenHelper.getWritableDatabase();

		count = db.update(tableName, values, s, selectionArgs);

		// As with delete, observers are notified whatever the row count.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
