/*
 * Receives the SDK's init result and stores it in SurpriseAppManager.initSuccess, which the
 * manager checks before each request; only a result of 0 counts as success.
 */
package com.obtatec.module.surpriseapp.request;

import static com.obtatec.module.surpriseapp.request.SurpriseAppManager.TAG;

import com.android.launcher2.DebugLog;
import com.tencent.assistant.supersdk.APIInitCallback;

final class SdkInitCallback implements APIInitCallback {

    @Override
    public void onInitFinished(int result) {
        DebugLog.d(TAG,"onCreate APIInitCallback resultCode=" + result);
        if (result == 0) {
        	SurpriseAppManager.initSuccess = true;
        }else {
        	SurpriseAppManager.initSuccess = false;
        }
    }
}
