/*
 * Turns a data-getter reply into a JS bridge callback. On RESULT_SUCCESS it passes the data string
 * on; otherwise it reports ERROR_CALLBACK_FAILED. Both paths echo the seqId and method name
 * captured at construction.
 */
package com.tencent.assistant.supersdk;

import com.tencent.assistant.util.SdkLog;

class AppDetailCallback implements DataCallback {
    
    final JsBridgeHandler bridge;
    final String callbackName;
    final int seqId;
    final String methodName;
    
    AppDetailCallback(JsBridgeHandler handler, String callbackName, int seqId, String methodName) {
        this.bridge = handler;
        this.callbackName = callbackName;
        this.seqId = seqId;
        this.methodName = methodName;
    }

    @Override
    public void onResponse(int apiVersion, int seqid, int errorCode, String data) {
        // The seqid argument is ignored; the stored seqId is what identifies the JS call.
        if (errorCode == ErrorCode.RESULT_SUCCESS) {
            SdkLog.logInfo(JsBridgeHandler.TAG, ">>getAppDetail success result = " + data);
            bridge.callbackSuccess(callbackName, seqId, methodName, data);
        } else {
            SdkLog.logInfo(JsBridgeHandler.TAG, ">>getAppDetail failed");
            bridge.callbackError(callbackName, seqId, methodName, ErrorCode.ERROR_CALLBACK_FAILED);
        }
        
    }

}
