/*
 * Runs Task objects one at a time, in submission order, on a single background thread owned by a
 * lazily created singleton.
 */
package com.obtatec.change.business.manager;

import com.obtatec.change.business.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskManager {
    private static ExecutorService sSingleExecutor = null;

    /**
     * Creates the executor when the holder class first loads, which happens on the first
     * getInstance call.
     */
    private TaskManager() {
        sSingleExecutor = Executors.newSingleThreadExecutor();
    }

    public static synchronized TaskManager getInstance() {
        return TaskManagerHolder.sInstance;
    }
    
    public void runTask(Task task) {
        sSingleExecutor.execute(task);
    }


    private static class TaskManagerHolder {
        private static TaskManager sInstance = new TaskManager();
    }
}
