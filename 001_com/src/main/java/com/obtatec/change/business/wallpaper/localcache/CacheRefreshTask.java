/*
 * Runs the manager's start() on its executor thread and prints any exception rather than letting
 * it propagate.
 */
package com.obtatec.change.business.wallpaper.localcache;

class CacheRefreshTask implements Runnable {
    final LocalCacheBaseManager manager;

    CacheRefreshTask(LocalCacheBaseManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        try {
            manager.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
