/*
 * Runnable that calls GameHallAppStore.queryAppInfo with the stored version and category on the
 * dispatcher's worker thread, then passes the result to the listener when one is supplied, so the
 * listener runs off the caller's thread.
 */
package com.obtatec.module.surpriseapp.request;

import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.data.AppCategoryList;

class InfoTask implements Runnable {
    final GameHallAppStore store;
    final int version;
    final int categoryId;
    final ResultListener listener;
    InfoTask(GameHallAppStore store, int version, int categoryId, final ResultListener listener) {
        this.store = store;
        this.version = version;
        this.categoryId = categoryId;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        AppCategoryList queryResult = store.queryAppInfo(version, categoryId);
        if (listener != null) {
            listener.onResult(queryResult);
        }
    }
}
