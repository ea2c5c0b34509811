/*
 * Reports a successful initialization to a result listener as the request id with result code 0.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.listener.ListenerCallback;
import com.tencent.assistant.listener.ResultListener;

class InitSuccessTask implements ListenerCallback {
    final InitializeEngine engine;
    final int requestId;
    
    InitSuccessTask(InitializeEngine engine, int requestId) {
        this.engine = engine;
        this.requestId = requestId;
    }
    
    public void notifySuccess(ResultListener listener) {
        listener.onResult(requestId, 0);
    }
    
    /**
     * The cast means listeners passed here must be ResultListener instances.
     */
    @Override
    public void accept(Object listener) {
        notifySuccess((ResultListener) listener);
    }
}
