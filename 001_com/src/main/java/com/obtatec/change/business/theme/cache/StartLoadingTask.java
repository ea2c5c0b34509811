/*
 * Lets the cache's worker thread run start, keeping loading off the calling thread.
 */
package com.obtatec.change.business.theme.cache;

class StartLoadingTask implements Runnable {
    
    final BaseThemeCache cache;
    
    StartLoadingTask(BaseThemeCache themeCache) {
        cache = themeCache;
    }

    @Override
    public void run() {
        cache.start();
    }

}
