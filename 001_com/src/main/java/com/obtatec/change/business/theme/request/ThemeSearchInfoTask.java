/*
 * Runnable that builds the search URL from the entity's urlBuilder, stores it on the entity's
 * shared httpRequest and runs the GET on the executor's thread.
 */
package com.obtatec.change.business.theme.request;

import android.util.Log;

class ThemeSearchInfoTask implements Runnable {
    final ThemeSearchInfoRequestEntity mEntity;

    ThemeSearchInfoTask(ThemeSearchInfoRequestEntity entity) {
        mEntity = entity;
    }

    @Override
    public void run() {
        String request = BaseRequestEntity.BASE_URL + mEntity.urlBuilder.buildSearchParams();
        Log.d("ThemeSearchInfoRequestEntity", "sendRequest url=" + request);
        mEntity.httpRequest.mUrl = request;
        mEntity.httpTask.execGet();
    }
}
