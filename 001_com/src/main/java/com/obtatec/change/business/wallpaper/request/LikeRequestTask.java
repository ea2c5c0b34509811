/*
 * Runnable that builds the addlike URL from the wallpaper id query plus a trailing "&", passed
 * through appendCommonParams and prefixed with baseUrl and the path, then stores it in
 * request.mUrl and issues a GET.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class LikeRequestTask implements Runnable {
    final WallpaperLikeTask owner;

    LikeRequestTask(WallpaperLikeTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String params = owner.urlBuilder.appendCommonParams(owner.urlBuilder.getIdQuery(String.valueOf(owner.wallpaperId)) + "&");

        String url = BaseWallpaperRequest.baseUrl + "/detail/addlike" + params;
        LogUtil2.logDebug(WallpaperLikeTask.TAG, "sendRequest url=" + url);
        owner.request.mUrl = url;

        owner.httpTask.execGet();
    }
}
