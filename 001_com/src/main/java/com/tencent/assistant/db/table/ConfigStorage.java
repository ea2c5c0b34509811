/*
 * Keeps config entries in the config table, one entry per group and key, each with an optional
 * text value and blob. Data methods reach the database through SuperSdkDatabase with the context
 * given to the constructor. The constructor without arguments exists for DatabaseHolder, which
 * builds schemas by reflection. The table has no unique constraint, so callers choose between
 * update and insert, and inserting an existing pair adds a second row.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.helper.DatabaseHolder;
import com.tencent.assistant.db.helper.DatabaseWrapper;
import com.tencent.assistant.db.helper.SuperSdkDatabase;

import java.util.concurrent.ConcurrentHashMap;

/**
 * ConfigManager's store: one row per group and key, with a text value and a blob.
 */
public class ConfigStorage implements TableSchema {
    public static final String TABLE_NAME = "config";
    private static final String WHERE = "grp = ? and key = ?";
    private Context context;

    public ConfigStorage() {
    }

    public ConfigStorage(Context context) {
        this.context = context;
    }

    public DatabaseHolder getDbHandle() {
        return SuperSdkDatabase.getInstance(context);
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

    @Override
    public String getCreateSql() {
        return "CREATE TABLE if not exists " + TABLE_NAME
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, grp TEXT, key TEXT, value TEXT, data BLOB);";
    }

    @Override
    public String[] getUpgradeStatements(int oldVersion, int newVersion) {
        return null;
    }

    @Override
    public void onPreMigrate(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    @Override
    public void onPostMigrate(int oldVersion, int newVersion, SQLiteDatabase db) {
    }

    /**
     * grp, key and value are always written, so updating with a null value clears the stored
     * value.
     */
    private ContentValues row(String group, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("grp", group);
        values.put("key", key);
        values.put("value", value);
        return values;
    }

    public boolean insertBlob(String group, String key, String value, byte[] data) {
        ContentValues values = row(group, key, value);
        values.put("data", data);
        // insert returns the new row id, or -1 on failure, so a result above 0 means a row was
        // added.
        return getDbHandle().getWritableDatabase().insert(TABLE_NAME, null, values) > 0;
    }

    public boolean updateBlob(String group, String key, String value, byte[] data) {
        ContentValues values = row(group, key, value);
        values.put("data", data);
        // update returns the count of matching rows, so false means no row exists for this pair
        // yet, the cue to insert; if duplicate rows exist, all of them change.
        return getDbHandle().getWritableDatabase().update(TABLE_NAME, values, WHERE, new String[]{group, key}) > 0;
    }

    public byte[] queryBlob(String group, String key) {
        Cursor c = getDbHandle().getReadableDatabase().query(TABLE_NAME, new String[]{"data"}, WHERE,
                new String[]{group, key}, null, null, null);
        if (c == null) {
            return null;
        }
        try {
            // Only the first matching row is read; no match gives null, and so does a row whose
            // blob is null.
            return c.moveToFirst() ? c.getBlob(0) : null;
        } finally {
            c.close();
        }
    }

    public boolean insertValue(String group, String key, String value) {
        return getDbHandle().getWritableDatabase().insert(TABLE_NAME, null, row(group, key, value)) > 0;
    }

    /**
     * Leaves the data column untouched, while updateBlob rewrites value and data together.
     */
    public boolean updateValue(String group, String key, String value) {
        return getDbHandle().getWritableDatabase().update(TABLE_NAME, row(group, key, value), WHERE,
                new String[]{group, key}) > 0;
    }

    /** Puts every stored value into the map under group + "_" + key. */
    public void loadValues(ConcurrentHashMap map) {
        Cursor c = getDbHandle().getReadableDatabase().query(TABLE_NAME, new String[]{"grp", "key", "value"},
                "value is not null", null, null, null, null);
        if (c == null) {
            return;
        }
        try {
            while (c.moveToNext()) {
                // Group ui and key theme become ui_theme. Because _ can occur in names, group a_b
                // with key c and group a with key b_c map to the same entry, and the row read last
                // wins.
                map.put(c.getString(0) + "_" + c.getString(1), c.getString(2));
            }
        } finally {
            c.close();
        }
    }
}
