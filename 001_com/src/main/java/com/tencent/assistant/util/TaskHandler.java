/*
 * Singleton wrapper around one handler thread, so posted tasks run one after another off the main
 * thread.
 */
package com.tencent.assistant.util;

import android.os.Handler;

/**
 * One background thread that runs small posted jobs in order.
 */
public class TaskHandler {
    private static TaskHandler instance;
    /**
     * Built along with the instance, so the thread starts on the first getInstance call.
     */
    private final Handler handler = HandlerUtils.createHandler("superapp-task");

    public static synchronized TaskHandler getInstance() {
        if (instance == null) {
            instance = new TaskHandler();
        }
        return instance;
    }

    public boolean post(Runnable task) {
        // Returns false when the task was not queued, for example after the looper has quit.
        return handler.post(task);
    }
}
