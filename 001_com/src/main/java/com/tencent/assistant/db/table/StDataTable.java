/*
 * Stores typed text records in the SQLite table st_data and returns them in _id order, one type at
 * a time. Every data method is synchronized on the instance and asks SuperSdkDatabase for the
 * database on each call. Callers add rows with insertData or insertStrings and use
 * getDistinctTypes to find which types have rows. They then read the oldest rows of one type with
 * loadPage and remove them by passing that page's ids to deleteByIds. The table definition and its
 * version 3 cleanup are supplied through the TableSchema methods.
 */
package com.tencent.assistant.db.table;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.db.helper.DatabaseHolder;
import com.tencent.assistant.db.helper.DatabaseWrapper;
import com.tencent.assistant.db.helper.SuperSdkDatabase;

import java.util.ArrayList;
import java.util.List;

public class StDataTable implements TableSchema
{
    public static final String TABLE_NAME = "st_data";
    
    /**
     * Lazily created shared instance. getInstance is synchronized on the class, so concurrent
     * first calls build it only once.
     */
    private static volatile StDataTable instance = null;
    
    public StDataTable()
    {
        
    }
    
    /**
     * The context is not used, so both constructors create an object with no state.
     */
    public StDataTable(Context context)
    {
        
    }
    
    public static synchronized StDataTable getInstance()
    {
        if (instance == null)
        {
            instance = new StDataTable(AppContext.getInstance().getContext());
        }
        return instance;
    }
    
    /**
     * The database is looked up on every call rather than kept in a field.
     */
    public DatabaseHolder getDbHandle()
    {
        return SuperSdkDatabase.getInstance(AppContext.getInstance().getContext());
    }
    
    @Override
    public String getTableName()
    {
        return TABLE_NAME;
    }
    
    @Override
    public void onPreMigrate(int oldVersion, int newVersion, SQLiteDatabase db) {

    }

    @Override
    public void onPostMigrate(int oldVersion, int newVersion, SQLiteDatabase db) {  
        
    }
    

    @Override
    public String[] getUpgradeStatements(int oldVersion, int newVersion)
    {
        // Only an upgrade whose target is version 3 returns a statement, whatever oldVersion is,
        // and it deletes rows of types 5, 14 and 15. Any other target returns null.
        if (newVersion == 3) 
        {
            String[] statements = new String[1];
            statements[0] = "delete from " + TABLE_NAME + " where type in (5, 14, 15)";
            return statements;
        }
        
        return null;
    }

    @Override
    public String getCreateSql() 
    {
        // Because _id is AUTOINCREMENT, ids only grow and are never reused after deletes, so
        // ordering by _id gives insertion order.
        return "CREATE TABLE if not exists " +
        TABLE_NAME + " (" +
        "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
        "type INTEGER," +
        "data TEXT" +
        ");";
    }
    
    public synchronized boolean insertStrings(int type, List<String> dataList)
    {
        DatabaseWrapper db = getDbHandle().getWritableDatabase();
        
        // All rows go in one transaction, so the whole list is stored or none of it is. One
        // compiled statement is reused, with fresh bindings for each row.
        db.beginTransaction();
        try
        {
            String sql = "INSERT INTO " + TABLE_NAME + " (type, data) values (?, ?)";
            SQLiteStatement stmt = db.compileStatement(sql);
            
            // A null list, or a null element (bindString rejects null), throws here and is caught
            // below, so the batch rolls back and false is returned. An empty list commits nothing
            // and returns true.
            for (String data : dataList)
            {
                stmt.bindLong(1, type);
                stmt.bindString(2, data);
                stmt.executeInsert();
            }
            
            db.setTransactionSuccessful();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // On failure the transaction is not marked successful, so endTransaction rolls back,
            // and false is returned.
            return false;
        }
        finally
        {
            db.endTransaction();
        }
        return true;
    }
    
    public synchronized boolean insertData(int type, String data)
    {
        
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(type));
        values.put("data", data);
        
        DatabaseWrapper db = getDbHandle().getWritableDatabase();
        
        long ret = 0;
        ret = db.insert(TABLE_NAME, null, values);
        // The insert result is treated as a row id, and only a positive value counts as success.
        if (ret > 0)
        {
            return true;
        }
        return false;
    }
    
    /**
     * Returns an empty list when the table has no rows and null when the query throws, so callers
     * must handle both cases.
     */
    public synchronized List<Integer> getDistinctTypes()
    {
        
        List<Integer> list = new ArrayList<Integer>();
        DatabaseWrapper db = getDbHandle().getReadableDatabase();
        
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery("select distinct type from " + TABLE_NAME, null);
            if (cursor == null || !cursor.moveToFirst())
            {
                return list;
            }
            
            do
            {
                int index = cursor.getColumnIndex("type");
                int type = cursor.getInt(index);
                list.add(type);
            } while (cursor.moveToNext());
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            if (cursor != null)
            {
                cursor.close();
            }
        }
        
        return list;
    }

    /**
     * Reads rows of one type, oldest _id first, at most size of them. A size of zero or less means
     * no limit. No matching rows gives an empty page, while a query error gives null instead of a
     * page.
     */
    public synchronized DataPage loadPage(int type, int size)
    {
       
        DataPage dataPage = new DataPage();
        dataPage.dataList = new ArrayList<String>();
        dataPage.ids = new ArrayList<Long>();
        
        // Null columns selects every column, so both _id and data can be read below.
        String[] cols = null;
        
        String whereClause = "type = ?";
        String[] whereArgs = new String[1];
        whereArgs[0] = Integer.toString(type);
        
        
        String groupBy = null;
        String having = null;
        String orderBy = "_id asc";
        
        String limit = null;
        // Example: size 20 gives limit "0,20", which is offset 0 and at most 20 rows.
        if (size > 0)
        {
            limit = "0," + size;
        }
        
        DatabaseWrapper db = getDbHandle().getReadableDatabase();
        
        Cursor c = null;
        try
        {
            c = db.queryWithLimit(TABLE_NAME, cols, whereClause,
                    whereArgs, groupBy, having, orderBy, limit);
            
            if (c != null && c.moveToFirst()) 
            {
                do {
                    long entryId = c.getLong(c.getColumnIndex("_id"));
                    dataPage.ids.add(entryId);
                    
                    String data = c.getString(c.getColumnIndex("data"));
                    dataPage.dataList.add(data);
                    
                } while (c.moveToNext());
            }      
        } catch (Exception e) {
            e.printStackTrace();
            dataPage = null;
        }
        finally
        {  
            if (c != null) 
            {
                c.close(); 
            }
        }
        
        return dataPage;
        
    }
    
    
    /**
     * Returns false for a null or empty list and does not touch the database. Otherwise it issues
     * one delete for all ids and returns true.
     */
    public synchronized boolean deleteByIds(List<Long> ids)
    {
        boolean ret = false;
        if (ids == null || ids.size() == 0)
        {
            return ret;
        }
        
        // Example: ids [4, 7, 9] builds "(4,7,9,". The trailing comma is removed and ")" appended,
        // giving the clause "_id in (4,7,9)".
        StringBuffer idsStr = new StringBuffer();
        idsStr.append("(");
        for (Long id : ids)
        {
            idsStr.append(id);
            idsStr.append(",");
        }
        
        if (idsStr.length() > 1) 
        {
            idsStr.deleteCharAt(idsStr.length() - 1);
        }
        
        idsStr.append(")");
        
        DatabaseWrapper db = getDbHandle().getWritableDatabase();
        db.delete(TABLE_NAME, "_id in " + idsStr.toString(), (String[]) null);
        
        ret = true;
        
        return ret;
    }
}
