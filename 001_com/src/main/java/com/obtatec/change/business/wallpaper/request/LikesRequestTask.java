/*
 * Runs on the executor for a LiveWallpaperHitRequest. It builds the query from the int live
 * wallpaper id and the BI data with getLiveIdBiUrl and targets the getlikes path under baseUrl. It
 * then sets the URL on the owner's request and runs the GET.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class LikesRequestTask implements Runnable {
    final LiveWallpaperHitRequest mOwner;

    LikesRequestTask(LiveWallpaperHitRequest owner) {
        mOwner = owner;
    }

    @Override
    public void run() {
        String param = mOwner.urlBuilder.getLiveIdBiUrl(mOwner.mLiveWallpaperId,
                mOwner.mBiDataWrapper);
        String url = BaseWallpaperRequest.baseUrl + "/wallpaperlive/getlikes" + param;
        LogUtil2.logDebug(LiveWallpaperHitRequest.TAG, "sendRequest url=" + url);
        mOwner.request.mUrl = url;
        mOwner.httpTask.execGet();
    }
}
