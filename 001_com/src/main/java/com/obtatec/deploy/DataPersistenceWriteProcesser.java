/*
 * Runs a DataPersistenceWriteProcess against the given preferences and database, writing the
 * node's own data before its children.
 */
package com.obtatec.deploy;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

public class DataPersistenceWriteProcesser {

	private DataPersistenceWriteProcess mIDataPersistenceWriteProcess;
	
	public DataPersistenceWriteProcesser(
			DataPersistenceWriteProcess iDataPersistenceWriteProcess){
		setDataPersistenceWriteProcess(iDataPersistenceWriteProcess);
	}
	
	public DataPersistenceWriteProcess getDataPersistenceWriteProcess() {
		return mIDataPersistenceWriteProcess;
	}

	public void setDataPersistenceWriteProcess(
			DataPersistenceWriteProcess iDataPersistenceWriteProcess) {
		this.mIDataPersistenceWriteProcess = iDataPersistenceWriteProcess;
	}
	
	/**
	 * Exceptions are caught and logged through the process and never rethrown; a failure while
	 * writing the node's own data skips the children entirely.
	 */
	public void writeToDataPersistence(SharedPreferences sharedPreferences,
			SQLiteDatabase db){
		try{
		    mIDataPersistenceWriteProcess.onWriteDataPersistenceOwn(sharedPreferences, db);
		    mIDataPersistenceWriteProcess.onWriteDataPersistenceChildren(sharedPreferences, db);
	    }catch(Exception e){
	    	mIDataPersistenceWriteProcess.dataPersistenceWriteErrLog(e);
	    }
	}
}
