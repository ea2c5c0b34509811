/*
 * Tells a state listener that a stat report succeeded, as the request id with state 0.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.listener.ListenerCallback;
import com.tencent.assistant.listener.StateListener;

class StatSuccessTask implements ListenerCallback {
    final StatReportEngine engine;
    final int requestId;
    
    StatSuccessTask(StatReportEngine engine, int requestId) {
        this.engine = engine;
        this.requestId = requestId;
    }
    
    public void notifySuccess(StateListener listener) {
        listener.onState(requestId, 0);
    }
    
    /**
     * Listeners reached here must implement StateListener.
     */
    @Override
    public void accept(Object listener) {
        notifySuccess((StateListener) listener);
    }
}
