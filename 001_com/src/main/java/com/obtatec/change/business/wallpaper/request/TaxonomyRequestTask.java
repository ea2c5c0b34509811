/*
 * Runs on the owner's executor. It appends the common parameters to baseUrl plus the category
 * path, puts the URL on the owner's request object and performs the GET.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class TaxonomyRequestTask implements Runnable {

    final TaxonomyRequest mOwner;

    TaxonomyRequestTask(TaxonomyRequest owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        String paramString = mOwner.urlBuilder.appendCommonParams("?");
        String url = BaseWallpaperRequest.baseUrl + "/index/wallaperCatagory" + paramString;
        LogUtil2.logDebug(TaxonomyRequest.TAG, "sendRequest url=" + url);
        mOwner.request.mUrl = url;
        mOwner.httpTask.execGet();

    }

}
