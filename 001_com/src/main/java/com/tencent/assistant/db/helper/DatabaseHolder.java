/*
 * Wraps a SQLiteOpenHelper built from the constructor's name, factory and version, and builds new
 * TableSchema objects from getTables each time a lifecycle callback runs. On create, every table's
 * create statement runs. On upgrade, each table in turn gets its pre-migrate hook, its create
 * statement again, its upgrade statements, and its post-migrate hook. Access goes through the
 * synchronized getters, each of which returns a new DatabaseWrapper.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tencent.assistant.db.table.TableSchema;

/**
 * One SQLite file holding the tables that getTables() names: creates them, runs their upgrade
 * statements between the migrate hooks, and hands out the database wrapped in DatabaseWrapper.
 */
public abstract class DatabaseHolder {
    private final SQLiteOpenHelper helper;

    public DatabaseHolder(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        helper = new SQLiteOpenHelper(context, name, factory, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (TableSchema table : schemas()) {
                    db.execSQL(table.getCreateSql());
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                for (TableSchema table : schemas()) {
                    table.onPreMigrate(oldVersion, newVersion, db);
                    // Running the create statement again adds tables that are new in this version;
                    // this relies on each create statement accepting an existing table, as
                    // ConfigStorage's if not exists does.
                    db.execSQL(table.getCreateSql());
                    String[] statements = table.getUpgradeStatements(oldVersion, newVersion);
                    if (statements != null) {
                        for (String sql : statements) {
                            db.execSQL(sql);
                        }
                    }
                    table.onPostMigrate(oldVersion, newVersion, db);
                }
            }
        };
    }

    private TableSchema[] schemas() {
        Class[] classes = getTables();
        TableSchema[] schemas = new TableSchema[classes.length];
        for (int i = 0; i < classes.length; i++) {
            try {
                // Each class needs a public constructor that takes no arguments; any failure is
                // rethrown unchecked and propagates out of the open call that triggered create or
                // upgrade.
                schemas[i] = (TableSchema) classes[i].newInstance();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return schemas;
    }

    public abstract Class[] getTables();

    public abstract int getVersion();

    public synchronized DatabaseWrapper getWritableDatabase() {
        return new DatabaseWrapper(helper.getWritableDatabase());
    }

    public synchronized DatabaseWrapper getReadableDatabase() {
        return new DatabaseWrapper(helper.getReadableDatabase());
    }
}
