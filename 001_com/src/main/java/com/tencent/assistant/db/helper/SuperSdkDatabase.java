/*
 * Provides one shared database file, supersdk_main.db, at version 2. Through getTables it lists
 * the StDataTable and ConfigStorage table classes to its DatabaseHolder base.
 */
package com.tencent.assistant.db.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.tencent.assistant.db.table.ConfigStorage;
import com.tencent.assistant.db.table.StDataTable;

public class SuperSdkDatabase extends DatabaseHolder {
   private static volatile SuperSdkDatabase instance;
   private static final Class[] tables = {StDataTable.class, ConfigStorage.class};

   /**
    * The name and factory arguments are ignored: the fixed file name and a null factory are always
    * passed up.
    */
   public SuperSdkDatabase(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
      super(context, "supersdk_main.db", null, version);
   }

   /**
    * Synchronized lazy creation; the context passed on the first call is the one used.
    */
   public static synchronized SuperSdkDatabase getInstance(Context context) {
      if(instance == null) {
         instance = new SuperSdkDatabase(context, "supersdk_main.db", null, 2);
      }

      return instance;
   }

   @Override
   public Class[] getTables() {
      return tables;
   }

   @Override
   public int getVersion() {
      return 2;
   }
}
