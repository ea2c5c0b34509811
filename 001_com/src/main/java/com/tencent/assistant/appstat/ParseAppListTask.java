/*
 * Parses the app list JSON on a worker thread and fills the tracker's cache, but only when the
 * status passed to reportAppList is 1. Each element of the appList array becomes one AppEntry. The
 * cache drops entries with an empty package name, a zero version code or a match already stored.
 */
package com.tencent.assistant.appstat;

import com.tencent.assistant.util.SdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ParseAppListTask implements Runnable {

	final AppInstallTracker owner;

	final int status;

	final String json;

	ParseAppListTask(AppInstallTracker owner, int status,	String json) {
		this.owner = owner;
		this.status = status;

		this.json = json;
	}

	public void run() {

		if(owner.isEnabled(status)) {

			try {
				JSONObject resultJSON = new JSONObject(json);
				JSONArray dataArray = resultJSON.getJSONArray("appList");
				int dataArraySize = dataArray.length();

				// Every element needs all four keys. A missing key throws, which ends the whole
				// loop, while entries added so far stay in the cache.
				for (int i = 0; i < dataArraySize; i++) {
					SdkLog.logVerbose(AppInstallTracker.TAG, "解析到数据，应用信息" + i + "条");
					JSONObject appJSON = dataArray.getJSONObject(i);

					if(appJSON != null) {
						AppEntry entry = new AppEntry();
						entry.packageName = appJSON.getString("packageName");
						entry.versionCode = appJSON.getInt("versionCode");
						entry.apkId = appJSON.getLong("apkId");
						entry.appId = appJSON.getLong("appId");

						owner.cache.add(entry);
						SdkLog.logVerbose(AppInstallTracker.TAG, "添加第"+ i + "个应用：" + entry.toString());
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
