package com.android.launcher2.preInstall;

import com.android.launcher2.PreInstallShortcutState;


/**
 * Per-shortcut download snapshot: progress, total size and state, starting at 0, 0 and NONE.
 */
public class PlaceholderIcon {
	
	/**
	 * 预安装加载进度
	 */
	private int mDownloadProgress = 0;

	/**
	 * 预安装文件大小
	 */
	private int mDownloadFileSize = 0;
	
	/**
	 * 预安装加载状态
	 */
	private PreInstallShortcutState mState = PreInstallShortcutState.NONE;
	
	/**
	 * Stored as given with no range check against the file size.
	 */
	public void setProgress(int progress){
		mDownloadProgress = progress;
	}
	
	public int getProgress(){
		return mDownloadProgress;
	}
	
	public void setDownloadFileSize(int fileSize){
		mDownloadFileSize = fileSize;
	}
	
	public int getDownloadFileSize(){
		return mDownloadFileSize;
	}
	
	public void setState(PreInstallShortcutState state){
		mState = state;
	}
	
	public PreInstallShortcutState getState(){
		return mState;
	}

}
