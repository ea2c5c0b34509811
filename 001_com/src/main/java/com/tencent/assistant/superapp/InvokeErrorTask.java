package com.tencent.assistant.superapp;

import com.qq.taf.jce.JceStruct;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiReq;
import com.tencent.assistant.listener.DetailListener;
import com.tencent.assistant.listener.ListenerCallback;

/**
 * Carries a transport-level invoke error to a DetailListener with null content.
 */
class InvokeErrorTask implements ListenerCallback {
    final InvokeApiEngine engine;
    final int requestId;
    final int errorCode;
    final JceStruct request;
    
    InvokeErrorTask(InvokeApiEngine engine, int requestId, int errorCode, JceStruct request) {
        this.engine = engine;
        this.requestId = requestId;
        this.errorCode = errorCode;
        this.request = request;
    }
    
    public void notifyError(DetailListener listener) {
        // The request may be null when the response list was empty; the default cmd of an
        // empty request is reported then.
        InvokeApiReq req = request != null ? (InvokeApiReq) request : new InvokeApiReq();
        listener.onEvent(requestId, errorCode, req.cmd, null);
    }
    
    @Override
    public void accept(Object listener) {
        notifyError((DetailListener) listener);
    }
}
