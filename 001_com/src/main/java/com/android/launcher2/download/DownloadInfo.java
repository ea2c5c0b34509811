/*
 * Holds one download's state as read from the download table: id, package name, progress, total
 * size, status and failure reason, all set in the constructor with no setters.
 */
package com.android.launcher2.download;

/* 下载app的状态信息 */
public class DownloadInfo {

	private String mPackageName;
	private int mProgress;
	private int mReason;
	private int mStatus;
	private long mDownloadId;
	private int mTotalSize;

	/**
	 * Arguments run id, package, progress, total size, status, reason, which differs from the
	 * field order.
	 */
	public DownloadInfo(long downloadId, String packageName, int progress,
	        int totalsize, int status, int reason) {
		mDownloadId = downloadId;
		mPackageName = packageName;
		mProgress = progress;
		mTotalSize = totalsize;
		mStatus = status;
		mReason = reason;
	}

	/**
	 * 下载的app 包名
	 */
	public String getPackageName() {
		return mPackageName;
	}

	/**
	 * 下载进度
	 */
	public int getProgress() {
		return mProgress;
	}

	/**
	 * 下载失败原因
	 */
	public int getReason() {
		return mReason;
	}

	/**
	 * 下载的状态
	 * 
	 * @return int
	 */
	public int getStatus() {
		return mStatus;
	}

	/**
	 * 下载id
	 */
	public long getDownloadId() {
		return mDownloadId;
	}

	/**
	 * 安装包总大小
	 */
	public int getTotalSize() {
		return mTotalSize;
	}

}
