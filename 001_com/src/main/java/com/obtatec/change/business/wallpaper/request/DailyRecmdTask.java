/*
 * Runnable, run on BaseWallpaperRequest's shared executor, that builds the daily-list URL from the
 * owner's bunch date and page size, stores it in the owner's RequestParams and starts the owner's
 * HttpRequester. The response returns to the owner through its RequestCallbackAdapter.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestAction;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestPage;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestProduct;
import com.obtatec.change.framework.network.BiDataWrapper.BIRequestType;
import com.obtatec.change.framework.util.LogUtil2;

class DailyRecmdTask implements Runnable {

    final DailyRecmdRequest owner;

    DailyRecmdTask(DailyRecmdRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BiDataWrapper biWrapper;
        biWrapper = new BiDataWrapper(
                BIRequestType.wp_super, BIRequestProduct.wallperper,
                BIRequestAction.browse, BIRequestPage.list);
        String append = owner.urlBuilder.getTimeUrl(owner.mBunchDate, owner.pageSize, biWrapper);
        // The URL is baseUrl plus "/index/moresed" plus the query part from getTimeUrl.
        String url = BaseWallpaperRequest.baseUrl + BaseWallpaperRequest.PATH_MORESED + append;
        LogUtil2.logDebug(DailyRecmdRequest.TAG, "sendRequest url=" + url);
        // Must be set before execGet, since the owner's HttpRequester was built on this same
        // RequestParams object.
        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
