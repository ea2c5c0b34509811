package com.tencent.assistant.appstat;

import android.util.Pair;

import com.tencent.assistant.sdk.common.appstat.record.EventRecord;
import com.tencent.assistant.packages.PackageEntry;
import com.tencent.assistant.util.SdkLog;
import com.tencent.assistant.util.ValueUtils;
import com.tencent.assistant.util.WorkerPool;

/**
 * Main class responsible for recording the app list onto an internal cache and report
 * each time an installment matching the cache is detected to the superAppSDK stat server.
 * Public methods in this class:
 * - getInstance (static)
 * - reportAppList
 * - onInstallDetected
 */
public class AppInstallTracker {

	/**
	 * Tag used by this class and by ParseAppListTask for verbose logs.
	 */
	final static String TAG = AppInstallTracker.class.getSimpleName();

	BoundedEntryCache cache;

	private static AppInstallTracker instance = null;

	private AppInstallTracker() {
		// Holds at most 1000 app-list entries; older ones are dropped first.
		cache = new BoundedEntryCache(1000);
	}

	public static synchronized AppInstallTracker getInstance() {
		if(instance == null) {
			instance = new AppInstallTracker();
		}
		return instance;
	}

	/**
	 * Only status 1 turns on parsing of the app list; any other value ignores the report.
	 */
	boolean isEnabled(int status) {
		return status == 1;
	}

	/**
	 * Parsing runs on a worker thread, so the cache is filled some time after this returns.
	 */
	public void reportAppList(int status, final String json) {
		WorkerPool.getInstance().execute(
				new ParseAppListTask(this, status,	json)
		);
	}

	public void onInstallDetected(PackageEntry packageInfo) {
		if(packageInfo != null) {
			// If the new installment matches a record from the cache: report it to the stat server, immediately
			Pair<Boolean, Integer> cacheKeys = cache.findIndex(packageInfo.packageName, packageInfo.versionCode);

			// A miss or a version mismatch reports nothing.
			if(cacheKeys.first) {
				AppEntry appInfo = cache.getEntry(cacheKeys.second);

				if(appInfo != null) {
					EventRecord record = new EventRecord();
					record.label = appInfo.packageName;
					// The record's generic fields carry app data: apkId goes in startTime, appId
					// in duration, versionCode in code.
					record.startTime = appInfo.apkId;
					record.duration = appInfo.appId;
					record.code = appInfo.versionCode;
					record.timestamp = ValueUtils.offsetByUin(System.currentTimeMillis());

					SdkLog.logVerbose(TAG, "检测到一个内部安装并上报，内容：" + record.toRecordString());
					StatReporter.getInstance().reportImmediately(record.getTypeId(), record.toRecordString());
				}
			}
		}
	}
}
