/*
 * Adds listener delivery to the request engine. Subclasses wrap a result in a ListenerCallback and
 * either hand it to the registered listeners on the calling thread or post it to the main thread
 * first.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.listener.Listener;
import com.tencent.assistant.listener.ListenerCallback;
import com.tencent.assistant.listener.ListenerRegistry;

public abstract class AsyncEngine extends RequestEngine {
    protected ListenerRegistry callbackDispatcher = new ListenerRegistry();
    
    protected void postToMainThread(Runnable task) {
        com.tencent.assistant.util.HandlerUtils.getMainHandler().post(task);
    }
    
    protected void dispatchTask(ListenerCallback task) {
        postToMainThread(new DispatchRunnable(this, task));
    }
    
    protected void runTask(ListenerCallback task) {
        callbackDispatcher.notifyListeners(task);
    }
    
    public void dispatch(Listener listener) {
        callbackDispatcher.addListener(listener);
    }
}
