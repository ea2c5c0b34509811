/*
 * Process-wide single-thread executor: submitted tasks run one at a time in submission order, so
 * the stores' network work never overlaps. shutdown drops the executor, and the next execute
 * builds a fresh one under the lock, so tasks can be submitted again after a shutdown.
 */
package com.obtatec.module.surpriseapp.request;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskDispatcher {
    private Object lock;
    private static TaskDispatcher instance = new TaskDispatcher();
    private ExecutorService executor;
    
    private TaskDispatcher() {
        lock = new Object();
        executor = Executors.newFixedThreadPool(1);
    }
    
    public static TaskDispatcher getInstance() {
        return instance;
    }
    
    public void execute(Runnable task) {
        if (executor == null) {
            synchronized (lock) {
                if (executor == null) {
                    executor = Executors.newFixedThreadPool(1);
                }
            }
        }
        executor.submit(task);
    }
    
    /**
     * Tasks already queued still finish, because ExecutorService.shutdown only stops new
     * submissions.
     */
    public void shutdown() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

}
