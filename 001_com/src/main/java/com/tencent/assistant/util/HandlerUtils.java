/*
 * Factory for Android handlers, both the shared main-thread one and new ones on fresh looper
 * threads.
 */
package com.tencent.assistant.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Handlers for the main thread and for new named background threads.
 */
public class HandlerUtils {
    private static Handler mainHandler;

    /**
     * Created lazily and then shared; synchronized so two first callers do not create two
     * handlers.
     */
    public static synchronized Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Every call starts a new thread that is never quit here; start must come before getLooper,
     * which waits until the looper exists.
     */
    public static Handler createHandler(String threadName) {
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();
        return new Handler(thread.getLooper());
    }
}
