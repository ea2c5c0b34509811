package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperLikeCountItem;
import com.obtatec.change.business.wallpaper.model.WallpaperHitItem;
import com.obtatec.change.framework.network.NetworkUtils;
import com.obtatec.change.framework.util.LogUtil2;

/**
 * Records that the user liked a live wallpaper and reports the like to the server when a network
 * is available. startLoading writes a like-count item through onSuccess right away. It then
 * submits LikeCountRequestTask to the executor only if NetworkUtils reports connectivity, so
 * offline likes are kept locally with no request queued.
 */
public class LiveWallpaperLikeEntity extends BaseWallpaperRequest {
    static final String TAG = LiveWallpaperLikeEntity.class.getSimpleName();
    /**
     * Package-private so LikeCountRequestTask can read it for the URL.
     */
    int mLiveWallpaperId;
    private long mLikeCount;

    public LiveWallpaperLikeEntity(Context context, int liveWallpaperId, long likeCount) {
        super(context);
        mLiveWallpaperId = liveWallpaperId;
        mLikeCount = likeCount;
    }

    protected WallpaperHitItem getLocalHit() {
        return null;
    }

    @Override
    protected void clearAfterSuccess() {

    }

    @Override
    protected void clearAfterError() {

    }

    @Override
    public void startLoading() {
        onSuccess();
        // Checked only after the local write, so the cache is updated even offline.
        if (isNetworkAvailable()) {
            sendRequest();
        }
    }

    private boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable(mContext, false);
    }

    @Override
    protected void onSuccess() {
        LiveWallpaperLikeCountItem likeCountItem = new LiveWallpaperLikeCountItem();
        likeCountItem.mLiveWallpaperId = mLiveWallpaperId;
        likeCountItem.mLikeCount = mLikeCount;
        // Each call marks the item as liked and stamps it with the current wall-clock time in
        // milliseconds.
        likeCountItem.mHasLiked = 1;
        likeCountItem.mLastUpdateTime = System.currentTimeMillis();
        WallpaperCacheManager.getInstance().getLikeCountDao().insertItem(likeCountItem);
    }

    @Override
    protected void onFailure() {}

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
        executor.submit(new LikeCountRequestTask(this));
    }
}
