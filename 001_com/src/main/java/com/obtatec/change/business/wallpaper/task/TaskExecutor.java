/*
 * Provides one shared instance, created by TaskExecutorHolder, that runs submitted WallpaperTasks
 * one at a time in submission order on a single background thread.
 */
package com.obtatec.change.business.wallpaper.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

    private static ExecutorService sExecutor = null;

    TaskExecutor() {
        sExecutor = Executors.newSingleThreadExecutor();
    }

    public static synchronized TaskExecutor getInstance() {
        return TaskExecutorHolder.sInstance;
    }
    public void submit(WallpaperTask task) {
        sExecutor.execute(task);
    }
}
