/*
 * Runnable on the shared executor that points the owner's RequestParams at the get-count URL for
 * its wallpaper id and starts the owner's HttpRequester.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class HitCountTask implements Runnable {

    final HitCountRequest owner;

    HitCountTask(HitCountRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String append = owner.urlBuilder.getIdBiUrl(owner.wallpaperId, owner.wrapper);
        // The URL is baseUrl plus "/detail/getcount" plus the id and BI query from getIdBiUrl.
        String url = BaseWallpaperRequest.baseUrl + BaseWallpaperRequest.PATH_DETAIL
                + BaseWallpaperRequest.PATH_GETCOUNT + append;
        LogUtil2.logDebug(HitCountRequest.TAG, "sendRequest url=" + url);
        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
