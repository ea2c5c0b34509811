/*
 * Runs FileUtils.init() as a WallpaperTask, printing and swallowing any exception it throws.
 */
package com.obtatec.change.business.wallpaper.task;

import com.obtatec.change.framework.util.FileUtils;

/**
 * The framework init task.
 */
public class FrameworkInitTask implements WallpaperTask {
    @Override
    public void run() {
        try {
            FileUtils.init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
