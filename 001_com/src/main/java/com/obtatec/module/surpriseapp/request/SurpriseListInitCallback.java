/*
 * Handles the list reply that begins a first-app detail load. It parses appList into
 * TencentAppInfo objects, writes them to the manager's database cache as one AppListGroup, and
 * then requests the detail of the first app. On success the UpdateListener is not called here; it
 * is passed on and answered by that detail request. A nonzero error code, empty text, an empty
 * list or an exception report null straight away.
 */
package com.obtatec.module.surpriseapp.request;

import static com.obtatec.module.surpriseapp.request.SurpriseAppManager.TAG;

import android.text.TextUtils;
import android.util.Log;

import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppListGroup;
import com.obtatec.module.surpriseapp.data.TencentAppInfo;
import com.tencent.assistant.supersdk.DataCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class SurpriseListInitCallback implements DataCallback {
    final SurpriseAppManager owner;
    private int categoryId;
    private UpdateListener detailListener;

    public SurpriseListInitCallback(SurpriseAppManager surpriseAppManager,
    		int categoryId, UpdateListener detailListener) {
        this.owner = surpriseAppManager;
        this.categoryId = categoryId;
        this.detailListener = detailListener;
    }

    @Override
    public void onResponse(int req, int cmd, int errorCode, String result) {
    	Log.d(TAG,"licf InitSurpriseAppListCallback  onResponse req = "
                + req + " cmd = " + cmd + " errorCode = "
                + errorCode + " result = " + result);
        if (errorCode == 0) {
        	if(!TextUtils.isEmpty(result)){
        		try {
                    JSONObject jsonObject = new JSONObject(result);
                    List<TencentAppInfo> tencentAppInfos = new ArrayList<TencentAppInfo>();
                    // getJSONArray throws if appList is missing, which ends in the catch and a
                    // null result.
                    JSONArray appList = jsonObject.getJSONArray("appList");
                    if(appList.length() != 0) {
                        for (int i = 0; i < appList.length(); i++) {
                        	JSONObject jo = appList.getJSONObject(i);
                        	TencentAppInfo appInfo = TencentAppInfo.fromJson(categoryId, jo);
                        	tencentAppInfos.add(appInfo);
                        }
                        List<AppListGroup> pagedata = new ArrayList<AppListGroup>();
                    	// The whole response goes into one group, and initCacheData runs before
                    	// the detail request, so the cache is written even if that request later
                    	// fails.
                    	pagedata.add(new AppListGroup(categoryId, tencentAppInfos));
                    	owner.cache.initCacheData(pagedata, categoryId, true);
                        
                        //获取第一个应用的详细信息
                        TencentAppInfo info = tencentAppInfos.get(0);
                        // requestAppDetail catches its own exceptions and answers through
                        // reInitDetail, so failures from here on reach the listener that way
                        // rather than through the catch below.
                        owner.requestAppDetail(info.getAppId(), info.getChannelId(), detailListener);
                    } else {
                        detailListener.onUpdateFinished(null);
                    }
                } catch (Exception e) {
                    DebugLog.e(TAG,"magh listDataCallback   error ..", e);
                    detailListener.onUpdateFinished(null);
                }
            } else {
                detailListener.onUpdateFinished(null);
            }
        } else {
            DebugLog.d(TAG,"licf  InitSurpriseAppListCallback return errorCode != 0 ");
            detailListener.onUpdateFinished(null);
        }
    }
}
