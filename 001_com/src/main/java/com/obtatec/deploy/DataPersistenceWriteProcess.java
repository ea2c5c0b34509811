/*
 * Hooks for writing one node to preferences and a database: DataPersistenceWriteProcesser calls
 * the own step, then the children step, and reports failures through dataPersistenceWriteErrLog.
 */
package com.obtatec.deploy;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

public abstract class DataPersistenceWriteProcess {

	public void dataPersistenceWriteErrLog(Exception e){
		android.util.Log.e("DataPersistenceWriteProcess", "Exception: " + e.toString());
		e.printStackTrace();	
	}
	
	public abstract void onWriteDataPersistenceChildren(SharedPreferences sharedPreferences,
			SQLiteDatabase db);
	
	public abstract void onWriteDataPersistenceOwn(SharedPreferences sharedPreferences,
			SQLiteDatabase db);
}
