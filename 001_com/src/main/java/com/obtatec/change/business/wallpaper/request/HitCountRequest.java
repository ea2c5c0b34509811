/*
 * Loads like and download counts for one wallpaper. startLoading builds a WallpaperHitItem from
 * the two local stores and broadcasts it at once, then asks the server only when isValid reports
 * the cache as stale. HitCountTask runs the GET on the shared executor. On success, onFailure
 * parses the server counts into hitItem, onSuccess merges them with the stored values, keeping the
 * larger of each, and writes them back; the base class then broadcasts the merged item. A failed
 * request sends nothing more, so listeners keep the cached counts.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.model.WallpaperHitItem;
import com.obtatec.change.business.wallpaper.model.WpDownloadCountItem;
import com.obtatec.change.business.wallpaper.model.WpLikeCountItem;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.network.NetworkUtils;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.util.TimeUtils;

/**
 * 请求壁纸的Like、Download、like数量
 * 
 */
public class HitCountRequest extends BaseWallpaperRequest {

    static final String TAG = HitCountRequest.class.getSimpleName();

    /**
     * Set in sendRequest before the task is queued, and stamped on both parsed items in onSuccess.
     */
    private long requestTime;

    private WallpaperHitItem hitItem;
    int wallpaperId = 0;
    BiDataWrapper wrapper;

    public HitCountRequest(Context context, int id, BiDataWrapper biWrapper) {
        super(context);
        this.wallpaperId = id;
        this.wrapper = biWrapper;
    }

    /**
     * For example, stored 40 and server 35: the server item is raised to 40, then replaced in the
     * store by a delete and an insert. With no stored row, the server item is inserted as it is.
     */
    private void saveDownloadCount() {
        BaseDataDelegator downCountStore = getDownloadCountStore();
        WpDownloadCountItem item = (WpDownloadCountItem) downCountStore
                .findById(wallpaperId);
        if (item == null) {
            downCountStore.insertItem(hitItem.mWpDownloadCountItem);
        } else {
            // 保存本地与服务器的最大值
            if (item.mDownloadCount > hitItem.mWpDownloadCountItem.mDownloadCount) {
                hitItem.mWpDownloadCountItem.mDownloadCount = item.mDownloadCount;
            }
            downCountStore.deleteItem(hitItem.mWpDownloadCountItem);
            downCountStore.insertItem(hitItem.mWpDownloadCountItem);
        }
    }

    private void saveLikeCount() {
        BaseDataDelegator likeCountStore = getLikeCountStore();
        WpLikeCountItem likeItem = (WpLikeCountItem) likeCountStore
                .findById(wallpaperId);
        // For example, stored 12 likes and server 10: 12 is kept. The merged item is always
        // written with updateItem, even when no row was found.
        if (likeItem != null && likeItem.mLikeCount > hitItem.mWLikeCountItem.mLikeCount) {
            hitItem.mWLikeCountItem.mLikeCount = likeItem.mLikeCount;
        }
        likeCountStore.updateItem(hitItem.mWLikeCountItem);
    }

    /**
     * Without network the cache always counts as valid. Otherwise the like item's mLastRequestTime
     * is used, else the download item's, else 0; with 0 the gap exceeds two hours, so a request is
     * sent. A last request 90 minutes ago stays valid; one 3 hours ago does not.
     */
    private boolean isValid() {
        boolean isValid = true;
        if (NetworkUtils.isNetworkAvailable(mContext, false)) {
            long lastTime = 0;
            if (hitItem.mWLikeCountItem != null) {
                lastTime = hitItem.mWLikeCountItem.mLastRequestTime;
            } else if (hitItem.mWpDownloadCountItem != null) {
                lastTime = hitItem.mWpDownloadCountItem.mLastRequestTime;
            }
            // 2小时有效
            final long TWO_HOUR = TimeUtils.TWO_HOURS_MS;
            isValid = (System.currentTimeMillis() - lastTime) <= TWO_HOUR;
        }
        return isValid;
    }

    @Override
    protected void clearAfterSuccess() {
        pendingMessage = null;
    }

    @Override
    protected void clearAfterError() {
        pendingMessage = null;
    }

    @Override
    public void startLoading() {
        // 拿缓存数据在发送请求新数据
        getLocalHitItem();
        sendMessage();

        LogUtil2.logDebug(TAG, "wp HitCount getRequestEntity ONLY Cache");
        // 没有网络拉缓存/缓存有效拉缓存
        if (isValid()) {
            return;
        }
        // 拉取Server更新缓存
        sendRequest();
        LogUtil2.logDebug(TAG, "wp HitCount getRequestEntity ASK server");
    }

    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize");
        // Both mWLikeCountItem and mWpDownloadCountItem are dereferenced, so a non-null parse
        // result must carry both.
        if (hitItem != null) {
            hitItem.mWLikeCountItem.mLastRequestTime = requestTime;
            hitItem.mWpDownloadCountItem.mLastRequestTime = requestTime;
            // 保存最大Like值
            saveLikeCount();
            // 保存最大的Download值
            saveDownloadCount();
        }
    }

    @Override
    protected void onFailure() {
        LogUtil2.logDebug(TAG, "deSerialization");

        // Replaces the locally loaded item with the parsed server counts; onSuccess runs next.
        hitItem = JsonParseUtil.getInstance().parseWallpaperHit(
                wallpaperId, serverData);
    }

    @Override
    protected Object parseResponse() {
        return getLocalHitItem();
    }

    @Override
    protected void onFinish() {
        // Only logs, so clearAfterError and sendMessage do not run after a failed request.
        LogUtil2.logDebug(TAG, "onReceiveError");
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage");
        Message msg = Message.obtain();
        msg.what = MessageConstants.MSG_WALLPAPER_HIT_COUNT_COMPLETED;
        msg.obj = hitItem;
        MessageCenter.getInstance().send(msg);
    }

    protected WallpaperHitItem getLocalHitItem() {
        // A new item is created on every call, so hitItem drops any earlier server result; either
        // count may be null when its store has no row.
        hitItem = new WallpaperHitItem();
        BaseDataDelegator likeStore = getLikeCountStore();
        WpLikeCountItem likeItem = (WpLikeCountItem) likeStore.findById(wallpaperId);
        BaseDataDelegator downloadStore = getDownloadCountStore();
        WpDownloadCountItem downItem = (WpDownloadCountItem) downloadStore
                .findById(wallpaperId);
        hitItem.mWpDownloadCountItem = downItem;
        hitItem.mWLikeCountItem = likeItem;
        return hitItem;
    }

    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        requestTime = System.currentTimeMillis();
        executor.submit(new HitCountTask(this));
    }

}
