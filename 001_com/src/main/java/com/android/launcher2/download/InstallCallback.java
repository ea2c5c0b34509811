package com.android.launcher2.download;

/**
 * 安装回调函数
 */
public interface InstallCallback {
	/**
	 * 下载失败
	 * @param args
	 * @param reason
	 */
	public void onDownloadFailed(DownloadArgs args,int reason);
	
	/**
	 * 进行系统安装
	 * @param args
	 */
	public void onSysInstallStart(DownloadArgs args);
	
	/**
	 * 静默安装失败
	 * @param args
	 */
	public void onSilentInstallFail(DownloadArgs args);
	
	/**
	 * 静默安装成功
	 * @param args
	 */
	public void onSilentInstallSucc(DownloadArgs args);
}
