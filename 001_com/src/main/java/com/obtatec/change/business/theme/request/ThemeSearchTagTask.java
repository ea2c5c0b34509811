/*
 * Runnable that sets the entity's request URL to BASE_URL plus the search tag params and runs the
 * GET on the executor's thread.
 */
package com.obtatec.change.business.theme.request;

class ThemeSearchTagTask implements Runnable {
    final ThemeSearchTagRequestEntity mEntity;

    ThemeSearchTagTask(ThemeSearchTagRequestEntity entity) {
        mEntity = entity;
    }

    @Override
    public void run() {
        mEntity.httpRequest.mUrl = BaseRequestEntity.BASE_URL + mEntity.urlBuilder.buildSearchTagParams();
        mEntity.httpTask.execGet();
    }
}
