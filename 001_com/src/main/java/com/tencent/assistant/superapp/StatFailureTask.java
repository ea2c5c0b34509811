/*
 * Tells a state listener that a stat report failed, passing the request id and the error code.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.listener.ListenerCallback;
import com.tencent.assistant.listener.StateListener;

class StatFailureTask implements ListenerCallback {
    final StatReportEngine engine;
    final int requestId;
    final int errorCode;
    
    StatFailureTask(StatReportEngine engine, int requestId, int errorCode) {
        this.engine = engine;
        this.requestId = requestId;
        this.errorCode = errorCode;
    }
    
    public void notifyFailure(StateListener listener) {
        listener.onState(requestId, errorCode);
    }
    
    /**
     * The cast requires listeners reached here to implement StateListener.
     */
    @Override
    public void accept(Object listener) {
        notifyFailure((StateListener) listener);
    }
}
