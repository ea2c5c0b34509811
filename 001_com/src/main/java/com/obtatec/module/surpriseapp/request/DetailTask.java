/*
 * Runnable that moves a detail request onto the dispatcher's worker thread: run calls
 * GameHallAppStore.getAppDetail with the stored version, category and app id, then passes the
 * result, which may be null, to the listener if one was given.
 */
package com.obtatec.module.surpriseapp.request;

import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;

class DetailTask implements Runnable {
    final GameHallAppStore store;
    final UpdateListener callback;
    final int categoryId;
    final int version;
    final int appId;
    DetailTask(GameHallAppStore store, int version, int categoryId, int appId, final UpdateListener callback) {
        this.store = store;
        this.categoryId = categoryId; 
        this.version = version;
        this.appId = appId;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        AppDetailInfo queryResult = store.getAppDetail(version, categoryId, appId);
        if (callback != null) {
            callback.onUpdateFinished(queryResult);
        }
    }
}
