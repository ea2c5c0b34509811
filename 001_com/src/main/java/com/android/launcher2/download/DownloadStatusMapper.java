/*
 * Static helpers for downloads: one picks network-restriction flags from a file size, and the
 * other turns a DownloadManager error code into a DownloadFail code.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;

public class DownloadStatusMapper {

	/**
	 * 文件大小未知时的网络限制条件
	 */
	public final static int FLAGS_UNKNOWN_SIZE = 63;

	/**
	 * 小文件的网络限制条件
	 */
	public final static int FLAGS_SMALL_SIZE = 127;

	// 小文件大小限制
	private final static int SMALL_SIZE_THRESHOLD = 10 * 1024;

	/**
	 * 根据文件大小获得下载网络限制条件
	 */
	public static int getAllowedNetworkFlags(int currentSize, int deftNetType) {
		// A size of -1 or lower counts as unknown and gives FLAGS_UNKNOWN_SIZE; 5000 is under
		// 10240 and gives FLAGS_SMALL_SIZE; 10240 or more returns deftNetType unchanged.
		if (currentSize > -1) {
			if (currentSize < SMALL_SIZE_THRESHOLD) {
				return FLAGS_SMALL_SIZE;
			} else {
				return deftNetType;
			}
		} else {
			return FLAGS_UNKNOWN_SIZE;
		}
	}

	public static int mapStatusToError(int status) {
		int errorCode = -1;
		switch (status) {
		case DownloadManager.ERROR_CANNOT_RESUME:
			errorCode = DownloadFail.FAIL_CANNOT_RESUME;
			break;
		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			errorCode = DownloadFail.FAIL_NO_DEVICE;
			break;
		case DownloadManager.ERROR_HTTP_DATA_ERROR:
			errorCode = DownloadFail.FAIL_HTTP_ERROR;
			break;
		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			errorCode = DownloadFail.FAIL_LOW_SPACE;
			break;
		// Unhandled HTTP codes share FAIL_HTTP_ERROR with data errors, and any unlisted code maps
		// to FAIL_UNKNOWN.
		case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
			errorCode = DownloadFail.FAIL_HTTP_ERROR;
			break;
		default:
			errorCode = DownloadFail.FAIL_UNKNOWN;
			break;
		}
		return errorCode;
	}

}
