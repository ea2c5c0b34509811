/*
 * Records a live wallpaper download locally and reports it to the server. startLoading first
 * writes the id and count given to the constructor into the download-count store through
 * onSuccess. It then calls sendRequest, which hands a DownCountRequestTask to the executor so the
 * GET runs off the calling thread. The local write neither waits for nor depends on the network
 * call.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperDownCountItem;
import com.obtatec.change.business.wallpaper.model.WallpaperHitItem;
import com.obtatec.change.framework.util.LogUtil2;

public class LiveWallpaperDownCountEntity extends BaseWallpaperRequest {
    static final String TAG = LiveWallpaperDownCountEntity.class
            .getSimpleName();

    /**
     * Package-private so DownCountRequestTask can read it when building the URL.
     */
    int mLiveWallpaperId;

    private int mDownloadCount;

    public LiveWallpaperDownCountEntity(Context context, int liveWallpaperId, int downloadCount) {
        super(context);
        mLiveWallpaperId = liveWallpaperId;
        mDownloadCount = downloadCount;
    }

    protected WallpaperHitItem getLocalHit() {
        return null;
    }

    @Override
    protected void clearAfterSuccess() {}

    @Override
    protected void clearAfterError() {}

    @Override
    public void startLoading() {
        // The local insert runs on the caller's thread before the request is queued, so the stored
        // count does not depend on the request succeeding.
        onSuccess();
        sendRequest();
    }

    @Override
    protected void onSuccess() {
        LiveWallpaperDownCountItem downCountItem = new LiveWallpaperDownCountItem();
        downCountItem.mLiveWallpaperId = mLiveWallpaperId;
        downCountItem.mDownloadCount = mDownloadCount;
        WallpaperCacheManager.getInstance().getDownCountDao().insertItem(downCountItem);
    }

    @Override
    protected void onFailure() {
    }

    @Override
    protected Object parseResponse() {
        return getLocalHit();
    }

    @Override
    protected void sendMessage() {}

    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        // 申请线程发送请求
        executor.submit(new DownCountRequestTask(this));
    }
}
