/*
 * Runs a DataPersistenceWriteCallBackProcess, handing the callback first to the node itself and
 * then to its children.
 */
package com.obtatec.deploy;

public class DataPersistenceWriteCallBackProcesser {
	private DataPersistenceWriteCallBackProcess mIDataPersistenceWriteCallBackProcess;

	public DataPersistenceWriteCallBackProcesser(
			DataPersistenceWriteCallBackProcess iDataPersistenceWriteCallBackProcess) {
		setDataPersistenceWriteCallBackProcess(iDataPersistenceWriteCallBackProcess);
	}
	
	public DataPersistenceWriteCallBackProcess getDataPersistenceWriteCallBackProcess() {
		return mIDataPersistenceWriteCallBackProcess;
	}

	public void setDataPersistenceWriteCallBackProcess(
			DataPersistenceWriteCallBackProcess iDataPersistenceWriteCallBackProcess) {
		this.mIDataPersistenceWriteCallBackProcess = iDataPersistenceWriteCallBackProcess;
	}
	
	/**
	 * Any exception is caught and handed to the process's log method, so callers never see it; a
	 * failure in the own step skips the children.
	 */
	public void writeToDataPersistenceCallBack(
			DataPersistenceWriteCallBack dataPersistenceWriteCallBack) {
		try{
		    mIDataPersistenceWriteCallBackProcess.onWriteDataPersistenceCallBackOwn(dataPersistenceWriteCallBack);
		    mIDataPersistenceWriteCallBackProcess.onWriteDataPersistenceCallBackChildren(dataPersistenceWriteCallBack);
		}catch(Exception e){
			mIDataPersistenceWriteCallBackProcess.dataPersistenceWriteCallBackErrLog(e);
		}
	}
}
