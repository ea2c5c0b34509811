/*
 * Runnable for the owner's executor that builds the download-count URL from baseUrl, the addDown
 * path and urlBuilder's detail query for the live wallpaper id, stores it in the owner's request
 * and issues a GET through its httpTask.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class DownCountRequestTask implements Runnable {
    final LiveWallpaperDownCountEntity owner;

    DownCountRequestTask(LiveWallpaperDownCountEntity owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String params = owner.urlBuilder.getLiveWallpaperDetailUrl(owner.mLiveWallpaperId);
        String url = BaseWallpaperRequest.baseUrl + "/wallpaperlive/addDown" + params;
        LogUtil2.logDebug(LiveWallpaperDownCountEntity.TAG, "sendRequest url=" + url);

        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
