/*
 * Runs on the owner's executor. It turns the owner's id and BI data into a query string and
 * appends it to baseUrl plus the downPre path. It then stores the URL on the owner's request and
 * performs the GET, so the URL is always set before execGet runs.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class DownloadPreRequestTask implements Runnable {
    final DownloadPreRequest mOwner;

    DownloadPreRequestTask(DownloadPreRequest owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        String param = mOwner.urlBuilder.getIdsBiUrl(mOwner.mId,
                mOwner.mBiDataWrapper);
        String url = BaseWallpaperRequest.baseUrl + "/wallpaperlive/downPre" + param;
        LogUtil2.logDebug(mOwner.TAG, "sendRequest url=" + url);
        mOwner.request.mUrl = url;
        mOwner.httpTask.execGet();
    }
}
