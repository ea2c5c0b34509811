/*
 * Turns the SDK's reply to an app-detail request into a TencentAppDetailInfo and hands it to the
 * UpdateListener given at construction. The listener gets the parsed detail on success, and gets
 * null when the error code is nonzero or parsing throws.
 */
package com.obtatec.module.surpriseapp.request;

import static com.obtatec.module.surpriseapp.request.SurpriseAppManager.TAG;

import com.android.launcher2.DebugLog;
import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.TencentAppDetailInfo;
import com.tencent.assistant.supersdk.DataCallback;

import org.json.JSONObject;

class SurpriseAppDetailCallback implements DataCallback {
    final SurpriseAppManager owner;
    private UpdateListener detailListener;
    /**
     * Holds whatever id the creator passes; requestAppDetail passes the app id here, and it goes
     * on as the first argument of TencentAppDetailInfo.fromJson.
     */
    private int categoryId;

    public SurpriseAppDetailCallback(SurpriseAppManager surpriseAppManager, int categoryId, UpdateListener detailListener) {
        this.owner = surpriseAppManager;
        this.detailListener = detailListener;
        this.categoryId = categoryId;
    }

    @Override
    public void onResponse(int req, int cmd, int errorCode, String result) {
        DebugLog.d(TAG,"licf GetSurpriseAppDetailCallback  onResponse req = "
                + req + " cmd = " + cmd + " errorCode = "
                + errorCode + " result = " + result);
        if (errorCode == 0) {
            try {
                TencentAppDetailInfo appInfo = TencentAppDetailInfo.fromJson(categoryId, new JSONObject(result));
                DebugLog.d(TAG,"licf GetSurpriseAppDetailCallback appInfo = " + appInfo);
                // An exception thrown here, including one from the listener itself, falls into the
                // catch below, which then reports null.
                detailListener.onUpdateFinished(appInfo);
            } catch (Exception e) {
                DebugLog.e(TAG,"licf GetSurpriseAppDetailCallback Exception e = ", e);
                detailListener.onUpdateFinished(null);
            }
        } else {
            DebugLog.d(TAG,"licf GetSurpriseAppDetailCallback return errorCode != 0 ");
            detailListener.onUpdateFinished(null);
        }
    }
}
