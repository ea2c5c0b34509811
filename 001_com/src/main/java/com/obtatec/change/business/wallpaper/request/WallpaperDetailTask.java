/*
 * Runnable on the shared executor that builds baseUrl plus the owner's DOWN_PRE_PATH plus the
 * query from getDetailBiUrl, stores it in the owner's RequestParams and starts the owner's
 * HttpRequester.
 */
package com.obtatec.change.business.wallpaper.request;

import com.obtatec.change.framework.util.LogUtil2;

class WallpaperDetailTask implements Runnable {

    final WallpaperDetailRequest owner;

    WallpaperDetailTask(WallpaperDetailRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        String append = owner.urlBuilder.getDetailBiUrl(owner.mId, owner.biWrapper);
        String url = BaseWallpaperRequest.baseUrl + owner.DOWN_PRE_PATH
                + append;
        // owner.TAG is the base class's instance field, since WallpaperDetailRequest declares no
        // TAG of its own.
        LogUtil2.logDebug(owner.TAG, "sendRequest url=" + url);
        owner.request.mUrl = url;
        owner.httpTask.execGet();
    }
}
