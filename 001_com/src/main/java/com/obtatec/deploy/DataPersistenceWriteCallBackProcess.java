/*
 * Hooks for passing a write callback to a node and then to its children;
 * DataPersistenceWriteCallBackProcesser calls them in that order and reports failures through the
 * log method.
 */
package com.obtatec.deploy;

public abstract class DataPersistenceWriteCallBackProcess {
	
	public void dataPersistenceWriteCallBackErrLog(Exception e){
		android.util.Log.e("DataPersistenceWriteCallBackProcess", "Exception: " + e.toString());
		e.printStackTrace();	
	}
		
	public abstract void onWriteDataPersistenceCallBackChildren(
			DataPersistenceWriteCallBack dataPersistenceWriteCallBack);
	
	public abstract void onWriteDataPersistenceCallBackOwn(
			DataPersistenceWriteCallBack dataPersistenceWriteCallBack);
}
