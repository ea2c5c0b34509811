package com.obtatec.module.surpriseapp.request;

import com.obtatec.module.surpriseapp.UpdateListener;
import com.obtatec.module.surpriseapp.data.AppDetailInfo;

/**
 * Runnable behind getSurpriseAppDetailAsync. It calls the store's blocking getSurpriseAppDetail
 * with the saved arguments, which may refresh the category cache or reach the network. It then
 * gives the result, possibly null or empty, to the listener when a listener was given.
 */
class FetchDetailTask implements Runnable {
    final AdjustableAppStore owner;
    final int version;
    final int categoryId;
    final int position;
    final UpdateListener callback;

    FetchDetailTask(AdjustableAppStore owner, int version, int categoryId, int position,
            final UpdateListener callback) {
        this.owner = owner;
        this.version = version;
        this.categoryId = categoryId;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppDetailInfo result = owner.getSurpriseAppDetail(version, categoryId, position);
        if (callback != null) {
            callback.onUpdateFinished(result);
        }
    }
}
