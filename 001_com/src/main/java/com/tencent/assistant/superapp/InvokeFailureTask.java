/*
 * Notifies a detail listener that an invoke request succeeded at the transport level but carried
 * no usable response. It passes the request id and the request's command code, with no content.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.protocol.jce.SuperAppSDK.InvokeApiReq;
import com.tencent.assistant.listener.DetailListener;
import com.tencent.assistant.listener.ListenerCallback;

class InvokeFailureTask implements ListenerCallback {
    final InvokeApiEngine engine;
    final int requestId;
    final InvokeApiReq request;
    
    InvokeFailureTask(InvokeApiEngine engine, int requestId, InvokeApiReq request) {
        this.engine = engine;
        this.requestId = requestId;
        this.request = request;
    }
    
    // A successful request without a usable response is reported with code -841
    public void notifyFailure(DetailListener listener) {
        listener.onEvent(requestId, -841, request.cmd, null);
    }
    
    /**
     * Listeners reached here must implement DetailListener.
     */
    @Override
    public void accept(Object listener) {
        notifyFailure((DetailListener) listener);
    }
}
