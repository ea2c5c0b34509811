/*
 * Reports a failed initialization to a result listener, passing the request id and the error code
 * unchanged.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.listener.ListenerCallback;
import com.tencent.assistant.listener.ResultListener;

class InitFailureTask implements ListenerCallback {
    final InitializeEngine engine;
    final int requestId;
    final int errorCode;
    
    InitFailureTask(InitializeEngine engine, int requestId, int errorCode) {
        this.engine = engine;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }
    
    public void notifyFailure(ResultListener listener) {
        listener.onResult(requestId, errorCode);
    }
    
    /**
     * Casts the listener to ResultListener, so any listener that reaches this callback must
     * implement that interface or the cast throws.
     */
    @Override
    public void accept(Object listener) {
        notifyFailure((ResultListener) listener);
    }
}
