/*
 * Keeps download and like counts for one live wallpaper in two local tables and refreshes them
 * from the network when they are stale. startLoading reads both tables into mHitItem and
 * broadcasts it through MessageCenter. It submits a LikesRequestTask only when the network is up
 * and the cached counts are missing or over two hours old. onFailure parses serverData into
 * mHitItem, and onSuccess writes both parts back by id. mHitItem is the state all these steps
 * share.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperDownCountItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.LiveWallpaperLikeCountItem;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.NetworkUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

public class LiveWallpaperHitRequest extends BaseWallpaperRequest {

    static final String TAG = LiveWallpaperHitRequest.class.getSimpleName();

    /**
     * Set from the constructor's catId. It is the key for both tables and, through
     * LikesRequestTask, part of the query string.
     */
    int mLiveWallpaperId;

    /**
     * Null until startLoading or onFailure fills it. It is also null when either local table lacks
     * a row for the id.
     */
    private LiveWallpaperHitItem mHitItem;

    BiDataWrapper mBiDataWrapper;

    public LiveWallpaperHitRequest(Context context, int catId, BiDataWrapper biDataWrapper) {
        super(context);
        this.mLiveWallpaperId = catId;

        mBiDataWrapper = biDataWrapper;

    }

    /**
     * Returns false when offline, whatever the cache holds. When online it returns true if nothing
     * is cached; otherwise it compares the current time with the last update time.
     */
    private boolean isRefreshNeeded() {
        boolean refreshed;
        boolean isNetConnected = NetworkUtils.isNetworkAvailable(mContext, false);
        if (!isNetConnected) {
            refreshed = false;
        } else {
            if (mHitItem == null) {
                refreshed = true;
            } else {
                // Refresh Interval 2hour.
                long lastRefreshedTime = 0;
                if (mHitItem.mLiveWallpaperLikeCountItem != null) {
                    lastRefreshedTime = mHitItem.mLiveWallpaperLikeCountItem.mLastUpdateTime;
                }
                // When both parts exist, the download count's mUpdateTime wins over the like
                // count's mLastUpdateTime because it is assigned last.
                if (mHitItem.mLiveWallpaperDownCountItem != null) {
                    lastRefreshedTime = mHitItem.mLiveWallpaperDownCountItem.mUpdateTime;
                }
                long timeOffset = System.currentTimeMillis() - lastRefreshedTime;
                // For example 2 h 1 min since the update gives true.
                refreshed = timeOffset > TimeUtils.TWO_HOURS_MS;
            }
        }
        return refreshed;
    }

    @Override
    public void startLoading() {
        // Local counts are loaded and sent before any network check, so listeners get cached data
        // even offline. sendMessage sends nothing when the item is null.
        mHitItem = getLocalHitItem();
        sendMessage();

        // isRefreshNeeded reads the mHitItem just loaded, so these steps must stay in this order.
        boolean refreshed = isRefreshNeeded();
        if (refreshed) {
            sendRequest();
        }
    }

    /**
     * Left empty: results go out through MessageDispatcher in notifyResult, not through pendingMessage.
     */
    @Override
    protected void clearAfterSuccess() {
    }

    @Override
    protected void clearAfterError() {
    }

    @Override
    protected void onSuccess() {
        BaseDataDelegator downLoadCountTable = WallpaperCacheManager.getInstance().getDownCountDao();
        BaseDataDelegator likecountTable = WallpaperCacheManager.getInstance().getLikeCountDao();
        // Upsert by id: the download count row is updated if it exists, else inserted. This needs
        // mHitItem and both its parts to be set by the parse step.
        if (downLoadCountTable.findById(mLiveWallpaperId) != null) {
            downLoadCountTable.updateItem(mHitItem.mLiveWallpaperDownCountItem);
        } else {
            downLoadCountTable.insertItem(mHitItem.mLiveWallpaperDownCountItem);
        }
        LiveWallpaperLikeCountItem likeCountItem = (LiveWallpaperLikeCountItem) likecountTable.findById(mLiveWallpaperId);
        if (likeCountItem != null) {
            // The server's like count replaces the stored row, but mHasLiked is copied over from
            // the local row so the user's own like state survives a refresh.
            mHitItem.mLiveWallpaperLikeCountItem.mHasLiked = likeCountItem.mHasLiked;
            likecountTable.updateItem(mHitItem.mLiveWallpaperLikeCountItem);
        } else {
            likecountTable.insertItem(mHitItem.mLiveWallpaperLikeCountItem);
        }
    }

    @Override
    protected void onFailure() {
        mHitItem = JsonParseUtil.getInstance().parseLiveWallpaperHit(mLiveWallpaperId, serverData);
    }

    @Override
    protected Object parseResponse() {
        return getLocalHitItem();

    }

    @Override
    protected void sendMessage() {
        if (mHitItem != null) {
            Message message = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_LIVE_GET_LIKES, mHitItem, 0, 0);
            MessageCenter.getInstance().send(message);
        }
    }

    /**
     * Builds a hit item only when both tables have a row for the id. If either row is missing it
     * returns null, so a half-filled item is never broadcast.
     */
    protected LiveWallpaperHitItem getLocalHitItem() {
        BaseDataDelegator downLoadCountTable = WallpaperCacheManager.getInstance().getDownCountDao();
        BaseDataDelegator likecountTable = WallpaperCacheManager.getInstance().getLikeCountDao();
        LiveWallpaperDownCountItem downCountItem = (LiveWallpaperDownCountItem) downLoadCountTable
                .findById(mLiveWallpaperId);
        LiveWallpaperLikeCountItem likeCountItem = (LiveWallpaperLikeCountItem) likecountTable
                .findById(mLiveWallpaperId);
        LogUtil2.logDebug(TAG, "getLocalCache downCountItem " + downCountItem + " likeCountItem " + likeCountItem);
        LiveWallpaperHitItem item = null;
        if (downCountItem != null && likeCountItem != null) {
            item = new LiveWallpaperHitItem();
            item.mLiveWallpaperDownCountItem = downCountItem;
            item.mLiveWallpaperLikeCountItem = likeCountItem;
        }

        return item;
    }

    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        executor.submit(new LikesRequestTask(this));
    }

}
