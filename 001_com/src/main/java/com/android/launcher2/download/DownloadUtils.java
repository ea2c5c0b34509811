package com.android.launcher2.download;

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
		case 1002:
			nReason = 108;
			break;
		case 1004:
			nReason = 108;
			break;
		case 1006:
			nReason = 102;
			break;
		case 1007:
			nReason = 107;
			break;
		case 1008:
			nReason = 106;
			break;
		default:
			nReason = 109;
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
			status = STATUS_TOTAL_TEMP_UNKNOWN;
		} else if (total < MIN_APK_SIZE) {
			status = STATUS_WIFI_INVALID;
		}
		return status;
	}
}
