/*
 * Backs a content provider with one SQLite table through WeatherDbHelper, which onCreate builds
 * and every later call relies on. Insert records each new city in the shared static cityList, and
 * query filters by that list's head when the caller gives no selection. Every write notifies
 * observers of the given URI, and every query cursor watches it, so readers reload after changes.
 */
package com.obtatec.amisystem.weather3d.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.obtatec.amisystem.weather3d.data.WeatherColumns;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher's weather store (content://com.renrilin.launcher.amiweather/weather), one row per
 * city. cityList holds the cities in the order the widgets show them; a query without selection
 * returns the first one, so rotating the list changes the city shown.
 */
public class WeatherProvider extends ContentProvider {
    /**
     * Static, so it is shared by every instance in the process and starts empty after a restart.
     * Entries are Strings, and update and delete never remove a city from it.
     */
    public static List cityList = new ArrayList();
    private WeatherDbHelper mDbHelper;

    @Override
    public boolean onCreate() {
        mDbHelper = new WeatherDbHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        // An explicit selection is passed through unchanged. With no selection and an empty
        // cityList, the query has no filter and returns every row.
        if (selection == null && !cityList.isEmpty()) {
            selection = WeatherColumns.CITY + "=?";
            selectionArgs = new String[] { (String) cityList.get(0) };
        }
        Cursor cursor = mDbHelper.getReadableDatabase().query(WeatherColumns.TABLE_NAME, projection,
                selection, selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mDbHelper.getWritableDatabase();
        long id = db.insert(WeatherColumns.TABLE_NAME, null, values);
        String city = values.getAsString(WeatherColumns.CITY);
        // Only a non-null city not already listed is appended, so inserting the same city again
        // keeps the existing order. The row is written even when the city is missing.
        if (city != null && !cityList.contains(city)) {
            cityList.add(city);
        }
        getContext().getContentResolver().notifyChange(uri, null);
        return Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = mDbHelper.getWritableDatabase().update(WeatherColumns.TABLE_NAME, values,
                selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = mDbHelper.getWritableDatabase().delete(WeatherColumns.TABLE_NAME, selection,
                selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public String getType(Uri uri) {
        return WeatherColumns.CONTENT_TYPE;
    }
}
