/*
 * Runnable that CacheCleaner.startCleanup runs on a new thread; it clears the theme, wallpaper and
 * live wallpaper detail caches in that order.
 */
package com.obtatec.change.common;

class CacheCleanTask implements Runnable {

    final CacheCleaner cleaner;

    CacheCleanTask(CacheCleaner cleaner) {
        this.cleaner = cleaner;
    }

    @Override
    public void run() {
        cleaner.clearThemeDetailTable();
        cleaner.clearWallpaperDetailTable();
        cleaner.clearLiveWallpaperDetailTable();
    }
}
