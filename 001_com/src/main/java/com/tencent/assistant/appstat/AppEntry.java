package com.tencent.assistant.appstat;

class AppEntry {

	/**
	 * Entry of the app list:
	 *
	 * packageName: the package of the app
	 * versionCode: its version in the app list
	 * apkId: ID of the apk
	 * appId: ID of the app
	 */

	String packageName;

	/**
	 * Must be nonzero to be cached.
	 */
	int versionCode;

	long apkId;

	/**
	 * With apkId, copied into the reported EventRecord on a matching install.
	 */
	long appId;

	@Override
	public String toString() {
		return "packageName = " + packageName + " versionCode = " + versionCode
				+ " appId = " + appId + " apkId = " + apkId;
	}
}
