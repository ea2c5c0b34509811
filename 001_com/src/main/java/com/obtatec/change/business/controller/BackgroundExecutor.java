/*
 * Lazily creates one process-wide single-thread executor. Every WallpaperTask passed to execute
 * therefore runs one at a time, in submission order, on the same background thread.
 */
package com.obtatec.change.business.controller;

import com.obtatec.change.business.wallpaper.task.WallpaperTask;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    private static BackgroundExecutor sInstance = null;

    private static ExecutorService sExecutor = null;

    private BackgroundExecutor() {
        sExecutor = Executors.newSingleThreadExecutor();
    }

    public static synchronized BackgroundExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new BackgroundExecutor();
        }
        return sInstance;
    }

    public void execute(WallpaperTask task) {
        sExecutor.execute(task);
    }

}
