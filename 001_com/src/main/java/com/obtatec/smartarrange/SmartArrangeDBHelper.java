/*
 * Creates three tables: apps with a unique package name, categories, and one version row per data
 * table seeded at -1. Any upgrade drops all three and recreates them, so cached rows and versions
 * are lost and the next version check sees -1.
 */
package com.obtatec.smartarrange;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class SmartArrangeDBHelper extends SQLiteOpenHelper {

    public SmartArrangeDBHelper(final Context context, final String name,
            final SQLiteDatabase.CursorFactory factory, final int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        // UNIQUE ON CONFLICT REPLACE makes a second insert for the same package replace the old
        // row instead of failing.
        db.execSQL("create table smartarrange_apps(id INTEGER ,packagename TEXT UNIQUE ON CONFLICT REPLACE,categoryname TEXT );");
        db.execSQL("create table smartarrange_category(id INTEGER ,name TEXT );");
        db.execSQL("create table smartarrange_tableversion(tablename TEXT,versioncode INTEGER);");
        db.execSQL("insert into smartarrange_tableversion(tablename,versioncode) values('smartarrange_apps',-1);");
        db.execSQL("insert into smartarrange_tableversion(tablename,versioncode) values('smartarrange_category',-1);");
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS smartarrange_apps");
        db.execSQL("DROP TABLE IF EXISTS smartarrange_category");
        db.execSQL("DROP TABLE IF EXISTS smartarrange_tableversion");
        onCreate(db);
    }
}
