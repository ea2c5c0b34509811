/*
 * Runs a DataPersistenceReadProcess: the node's own data is read first, then its children, with
 * the same preferences and database. The process can be swapped through the setter between reads.
 */
package com.obtatec.deploy;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.InvocationTargetException;

public class DataPersistenceReadProcesser {
	private DataPersistenceReadProcess mIDataPersistenceReadProcess;
	
	
	public DataPersistenceReadProcesser(
			DataPersistenceReadProcess iDataPersistenceReadProcess){
		setDataPersistenceReadProcess(iDataPersistenceReadProcess);
	}
	
	public DataPersistenceReadProcess getDataPersistenceReadProcess() {
		return mIDataPersistenceReadProcess;
	}

	/**
	 * Unlike the write processers, nothing is caught here; a failure in the own step skips the
	 * children and propagates to the caller.
	 */
	public void readFromDataPersistence(SharedPreferences sharedPreferences,
			SQLiteDatabase db, Object giEntry) throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException{
		mIDataPersistenceReadProcess.onReadDataPersistenceOwn(sharedPreferences, db, giEntry);
		mIDataPersistenceReadProcess.onReadDataPersistenceChildren(sharedPreferences, db);
	}
	
	public void setDataPersistenceReadProcess(
			DataPersistenceReadProcess iDataPersistenceReadProcess) {
		this.mIDataPersistenceReadProcess = iDataPersistenceReadProcess;
	}
}
