/*
 * Lazily created singleton that runs background tasks on a fixed pool of ten threads made by
 * NamedThreadFactory.
 */
package com.tencent.assistant.util;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * WorkerPool 封装对做杂事的线程池的访问
 */
public class WorkerPool {
    private ExecutorService executor;
    private Handler handler;

    private static WorkerPool instance;

    private WorkerPool() {
        try {
            executor = Executors.newFixedThreadPool(10, new NamedThreadFactory());
            handler = HandlerUtils.createHandler("temporary-thread-time-out-monitor");
        } catch (Throwable e) {
            // Whichever step throws, the executor ends as an unbounded cached pool.
            executor = Executors.newCachedThreadPool();
        }
    }

    public static synchronized WorkerPool getInstance() {
        if (instance == null) {
            instance = new WorkerPool();
        }
        return instance;
    }

    public void execute(Runnable r) {
        // submit wraps the task in a Future that is discarded, so an exception thrown by r stays
        // there instead of reaching the thread.
        executor.submit(r);
    }

}
