/*
 * Runnable that TaskDispatcher runs for getAppInfoAsync. It calls getAppInfo on the owning store
 * with the saved version and category, then passes that result to the listener when a listener was
 * given.
 */
package com.obtatec.module.surpriseapp.request;

import com.obtatec.module.surpriseapp.ResultListener;
import com.obtatec.module.surpriseapp.data.AppCategoryList;

class FetchAppInfoTask implements Runnable {
    final AdjustableAppStore owner;
    final int version;
    final int categoryId;
    final ResultListener callback;

    FetchAppInfoTask(AdjustableAppStore owner, int version, int categoryId,
            final ResultListener callback) {
        this.owner = owner;
        this.version = version;
        this.categoryId = categoryId;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppCategoryList result = owner.getAppInfo(version, categoryId);
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
