/*
 * Sends a command with a string payload and turns each outcome into a listener event posted to the
 * main thread. A typed response gives its result, a success without one gives a fixed failure
 * code, and a transport error gives its error code.
 */
package com.tencent.assistant.superapp;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiRsp;

public class InvokeApiEngine extends AsyncEngine {
    public int invoke(int actionCode, String content) {
        InvokeApiReq req = new InvokeApiReq();
        req.cmd = actionCode;
        req.reqContent = content;
        return sendRequestData(req);
    }
    
    @Override
    protected void onRequestSuccess(int seqNo, JceStruct request, JceStruct response) {
        // If the echoed request is missing or of another type, nothing is dispatched, since the
        // command code comes from it.
        if (request != null && request instanceof InvokeApiReq) {
            InvokeApiReq req = (InvokeApiReq) request;
            if (response != null && response instanceof InvokeApiRsp) {
                InvokeApiRsp rsp = (InvokeApiRsp) response;
                dispatchTask(new InvokeSuccessTask(this, seqNo, rsp, req));
            } else {
                dispatchTask(new InvokeFailureTask(this, seqNo, req));
            }
        }
    }
    
    @Override
    protected void onRequestFailed(int seqNo, int errorCode, JceStruct request, JceStruct response) {
        dispatchTask(new InvokeErrorTask(this, seqNo, errorCode, request));
    }
}
