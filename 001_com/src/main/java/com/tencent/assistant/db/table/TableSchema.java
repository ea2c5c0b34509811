package com.tencent.assistant.db.table;

import android.database.sqlite.SQLiteDatabase;

/**
 * Contract for one table: its name, creation SQL, per-version upgrade statements, and hooks around
 * a migration.
 */
public interface TableSchema {

    public String getTableName();
    
    public String getCreateSql();
    
    /**
     * Returns array of SQL statements that will upgrade the table from
     * <code>oldVersion</code> to <code>newVersion</code>.  If this table provider
     * knows nothing about the specific versions, it should return null.
     *
     * @param oldVersion old version of the data set
     * @param newVersion new version of the data set
     * @return array of SQL statements or null
     */
    public String[] getUpgradeStatements(int oldVersion, int newVersion);

    
    /**
     * Called before the upgrade statements run; the database handle is the one being migrated.
     */
    public void onPreMigrate(int oldVersion, int newVersion, SQLiteDatabase db);
    
    public void onPostMigrate(int oldVersion, int newVersion, SQLiteDatabase db);
}
