/*
 * Hooks for reading one node from preferences and a database: DataPersistenceReadProcesser calls
 * the own step with the entry, then the children step, whose reflection exceptions reach the
 * caller.
 */
package com.obtatec.deploy;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

public abstract class DataPersistenceReadProcess {
	
	public void dataPersistenceReadErrLog(Exception e){
		android.util.Log.e("DataPersistenceReadProcess", "Exception: " + e.toString());
		e.printStackTrace();	
	}
		
	public abstract void onReadDataPersistenceChildren(SharedPreferences sharedPreferences,
			SQLiteDatabase db) throws ClassNotFoundException, IllegalAccessException,
	InstantiationException, NoSuchMethodException,
	InvocationTargetException;
	
	public abstract void onReadDataPersistenceOwn(SharedPreferences sharedPreferences,
			SQLiteDatabase db, Object giEntry);
}
