/*
 * Runnable for the owner's executor that builds the like-count URL from baseUrl, the addlike path
 * and urlBuilder's detail query for the live wallpaper id, stores it in the owner's request and
 * issues a GET.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class LikeCountRequestTask implements Runnable {
    final LiveWallpaperLikeEntity owner;

    LikeCountRequestTask(LiveWallpaperLikeEntity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String params = owner.urlBuilder.getLiveWallpaperDetailUrl(owner.mLiveWallpaperId);
        String url = BaseWallpaperRequest.baseUrl + "/wallpaperlive/addlike" + params;
        LogUtil2.logDebug(LiveWallpaperLikeEntity.TAG, "sendRequest url=" + url);

        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
