/*
 * Creates the SQLite database that holds one weather table; SQLiteOpenHelper calls onCreate on
 * first open and onUpgrade when the stored version is lower than DATABASE_VERSION.
 */
package com.obtatec.amisystem.weather3d.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WeatherDbHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "weather.db";
    /**
     * Raising this makes onUpgrade run on existing databases, which deletes all stored rows.
     */
    public static final int DATABASE_VERSION = 1;

    public WeatherDbHelper(Context context) {
        this(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public WeatherDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    private void createTable(SQLiteDatabase db) {
        // _id INTEGER PRIMARY KEY aliases the rowid; updatetime's declared type "long" gives it
        // NUMERIC affinity.
        db.execSQL("CREATE TABLE weather ("
                + "_id INTEGER PRIMARY KEY," + "city TEXT"
                + "," + "direction1 TEXT" + ","
                + "status TEXT" + "," + "temperature TEXT" + ","
                + "updatetime long" + ");");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table with its data rather than migrating it.
        db.execSQL("DROP TABLE IF EXISTS " + "weather");
        createTable(db);

    }
}
