/*
 * Maps DownloadManager failure reasons to DownloadFail codes. Replaces a download status with a
 * sentinel when the reported total size is unknown or too small for an APK.
 */
package com.android.launcher2.download;

import android.app.DownloadManager;

public class DownloadUtils {
	public final static int STATUS_TOTAL_TEMP_UNKNOWN = 63;
	public final static int STATUS_WIFI_INVALID = 127;
	private final static int MIN_APK_SIZE = 10240;
	
	/**
	 * 将下载失败原因转换为内部原因码，未知原因返回109
	 */
	public static int translateReason(int reason) {
		int nReason;
		switch (reason) {
		// Both HTTP error reasons share FAIL_HTTP_ERROR, so callers cannot tell them apart.
		case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
			nReason = DownloadFail.FAIL_HTTP_ERROR;
			break;
		case DownloadManager.ERROR_HTTP_DATA_ERROR:
			nReason = DownloadFail.FAIL_HTTP_ERROR;
			break;
		case DownloadManager.ERROR_INSUFFICIENT_SPACE:
			nReason = DownloadFail.FAIL_LOW_SPACE;
			break;
		case DownloadManager.ERROR_DEVICE_NOT_FOUND:
			nReason = DownloadFail.FAIL_NO_DEVICE;
			break;
		case DownloadManager.ERROR_CANNOT_RESUME:
			nReason = DownloadFail.FAIL_CANNOT_RESUME;
			break;
		// Any reason not matched above, including 0, becomes FAIL_UNKNOWN.
		default:
			nReason = DownloadFail.FAIL_UNKNOWN;
			break;
		}
		return nReason;
	}
	
	/**
	 * 检测total值
	 * 127 invalid APK
	 * 63 unkonwn
	 */
	public static int checkStatusByTotal(int total,int status) {
		//total值等于-1，认为是未知状态
		if (total <= -1) {
			// Example: total -1 returns 63 whatever the incoming status was.
			status = STATUS_TOTAL_TEMP_UNKNOWN;
		} else if (total < MIN_APK_SIZE) {
			// Example: total 5000 returns 127, while 20000 returns status unchanged. Exactly 10240
			// passes.
			status = STATUS_WIFI_INVALID;
		}
		return status;
	}
}
