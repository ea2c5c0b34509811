/*
 * A lazily created singleton that runs every submitted Task on one background thread, one at a
 * time and in the order they were submitted.
 */
package com.obtatec.change.business.entitycontroller;

import com.obtatec.change.business.task.Task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EntityTaskManager {
    /**
     * Created by the constructor, so it exists once getInstance has run.
     */
    private static ExecutorService sSingleExecutor = null;

    private EntityTaskManager() {
        sSingleExecutor = Executors.newSingleThreadExecutor();
    }

    private static EntityTaskManager sInstance = null;

    /**
     * Synchronized, so concurrent first calls create only one instance and one executor.
     */
    public static synchronized EntityTaskManager getInstance() {
        if (sInstance == null) {
            sInstance = new EntityTaskManager();
        }

        return sInstance;
    }

    public void runTask(Task task) {
        sSingleExecutor.execute(task);
    }
}
