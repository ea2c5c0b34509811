/*
 * Carries one callback task to the main thread and, when run there, passes it to the engine's
 * listener notification.
 */
package com.tencent.assistant.superapp;

import com.tencent.assistant.listener.ListenerCallback;

class DispatchRunnable implements Runnable {
    final AsyncEngine engine;
    final ListenerCallback task;
    
    DispatchRunnable(AsyncEngine engine, ListenerCallback task) {
        this.engine = engine;
        this.task = task;
    }
    
    @Override
    public void run() {
        engine.runTask(task);
    }
}
