/*
 * Delivers an invoke reply to a detail listener: the request id, the server's ret value as the
 * code, the command code from the original request, and the reply content.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiReq;
import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiRsp;
import com.tencent.assistant.listener.DetailListener;
import com.tencent.assistant.listener.ListenerCallback;

class InvokeSuccessTask implements ListenerCallback {
    final InvokeApiEngine engine;
    final int requestId;
    final InvokeApiRsp response;
    final InvokeApiReq request;
    
    InvokeSuccessTask(InvokeApiEngine engine, int requestId, InvokeApiRsp response, InvokeApiReq request) {
        this.engine = engine;
        this.requestId = requestId;
        this.response = response;
        this.request = request;
    }
    
    /**
     * Both request and response must be non-null here; the engine builds this task only after
     * checking their types.
     */
    public void notifySuccess(DetailListener listener) {
        listener.onEvent(requestId, response.ret, request.cmd, response.rspContent);
    }
    
    @Override
    public void accept(Object listener) {
        notifySuccess((DetailListener) listener);
    }
}
