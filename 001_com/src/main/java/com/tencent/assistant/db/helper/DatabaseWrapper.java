/*
 * Wraps an SQLiteDatabase so that every call catches any Throwable, prints its stack trace and
 * returns a fallback instead of propagating. The fallbacks are 0 rows for update and delete, -1
 * for insert, null for queries and compiled statements, and nothing for the transaction calls.
 * Callers must null-check cursors and statements, and a returned 0 cannot tell a caught failure
 * from no matching rows.
 */
package com.tencent.assistant.db.helper;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

public class DatabaseWrapper {

   private SQLiteDatabase db;


   public DatabaseWrapper(SQLiteDatabase db) {
      this.db = db;
   }

   /**
    * Returns the count of rows changed. A result of 0 covers both no matching row and a caught
    * exception.
    */
   public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
      int count;
      try {
         count = this.db.update(table, values, whereClause, whereArgs);
      } catch (Throwable e) {
         e.printStackTrace();
         count = 0;
      }

      return count;
   }

   public int delete(String table, String whereClause, String[] whereArgs) {
      int count = 0;

      try {
         count = this.db.delete(table, whereClause, whereArgs);
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return count;
   }

   /**
    * SQLiteDatabase.insert also returns -1 on a failed insert, so both failure paths look the same
    * to the caller.
    */
   public long insert(String table, String nullColumnHack, ContentValues values) {
      long rowId = -1L;

      try {
         rowId = this.db.insert(table, nullColumnHack, values);
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return rowId;
   }

   /**
    * selectionArgs bind the ? placeholders in sql. A returned non-null cursor must be closed by
    * the caller.
    */
   public Cursor rawQuery(String sql, String[] selectionArgs) {
      Cursor cursor = null;

      try {
         cursor = this.db.rawQuery(sql, selectionArgs);
      } catch (Throwable e) {
         e.printStackTrace();
      }

      return cursor;
   }

   public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
      Cursor cursor;

      try {
         cursor = this.db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
      } catch (Throwable e) {
         e.printStackTrace();
         cursor = null;
      }

      return cursor;
   }

   /**
    * Same as query but passes limit as the LIMIT clause text, for example "10". A null limit
    * applies no limit.
    */
   public Cursor queryWithLimit(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
      Cursor cursor;

      try {
         cursor = this.db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
      } catch (Throwable e) {
         e.printStackTrace();
         cursor = null;
      }

      return cursor;
   }

   /**
    * The call order is beginTransaction, the work, setTransactionSuccessful, then endTransaction.
    * Without the successful mark, endTransaction rolls the work back. Errors here are only
    * printed, so a failed begin is never reported to the caller.
    */
   public void beginTransaction() {
      try {
         this.db.beginTransaction();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public void setTransactionSuccessful() {
      try {
         this.db.setTransactionSuccessful();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public void endTransaction() {
      try {
         this.db.endTransaction();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   public SQLiteStatement compileStatement(String sql) {
      SQLiteStatement statement;
      try {
         statement = this.db.compileStatement(sql);
      } catch (Throwable e) {
         e.printStackTrace();
         statement = null;
      }
      return statement;
   }
}
