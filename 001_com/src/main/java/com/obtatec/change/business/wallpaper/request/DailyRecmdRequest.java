/*
 * Loads a page of daily recommended wallpapers. startLoading first reads the WallpaperBunchCache
 * into recmdList and, when local data exists, broadcasts it at once through MessageCenter. A
 * network request follows unless the cache holds a full, fresh page; DailyRecmdTask performs the
 * GET on the shared executor. A successful response is parsed by onFailure into recmdList, saved
 * to the cache by onSuccess and broadcast again, while a failure broadcasts with a null list.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.os.Message;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.exception.ArgException;
import com.obtatec.change.business.wallpaper.model.BunchDailyInfo;
import com.obtatec.change.business.wallpaper.model.WallpaperDailyRecmdItem;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.Iterator;
import java.util.List;

public class DailyRecmdRequest extends BaseWallpaperRequest {

    static final String TAG = DailyRecmdRequest.class.getSimpleName();

    /**
     * Number of items requested per page, and the minimum count isCacheValid needs.
     */
    int pageSize = 5;
    long mBunchDate = 0;

    private List recmdList;
    private WallpaperBunchCache cache;

    /**
     * The bunch date sent to the server is converted with TimeUtils.millisToSeconds, while the
     * cache receives the original value.
     */
    public DailyRecmdRequest(Context context, long date) {
        super(context);
        mBunchDate = TimeUtils.millisToSeconds(date);

        cache = new WallpaperBunchCache(context, date, pageSize);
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
        LogUtil2.logDebug(TAG, "getRequestEntity");
        // 先拿本地缓存数据在发送网络请求
        getLocalCache();

        // With local data, listeners get it before any network work; a later response produces a
        // second message.
        if (cache.hasLocalData(recmdList)) {
            sendMessage();
            // 如果本地缓存有效不发送请求；否则发送请求更新本地缓存
            if (!isCacheValid()) {
                sendRequest();
            }
        } else {
            sendRequest();
        }
    }

    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize");
        cache.saveToLocalCache(recmdList);
    }

    /**
     * Called by onReceiveSuccess before onSuccess, so the list saved there is the one parsed from
     * serverData here.
     */
    @Override
    protected void onFailure() {
        recmdList = JsonParseUtil.getInstance().parseWallpaperDailyList(
                serverData);
        LogUtil2.logDebug(TAG,
                "deSerialization " + (recmdList == null ? null : recmdList.size()));
    }

    @Override
    protected Object parseResponse() {
        return getLocalCache();
    }

    @Override
    protected void onFinish() {
        LogUtil2.logDebug(TAG, "onReceiveError");
        // Clears the list so the failure message carries a null list; getMessageType decides the
        // message type for that case.
        recmdList = null;
        sendMessage();
    }

    @Override
    protected void sendMessage() {
        // Fallback type, used only when getMessageType throws ArgException.
        int msgType = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
        try {
            msgType = cache.getMessageType(recmdList);
        } catch (ArgException e) {
            e.printStackTrace();
        }

        BunchDailyInfo bunchInfo = new BunchDailyInfo();
        bunchInfo.dailyRecmdItemList = recmdList;
        bunchInfo.lastBunchDate = mBunchDate;
        Message msg = MessageHelper.obtainMessage(
                MessageConstants.MESSAGE_WALLPAPER_MAIN, bunchInfo, msgType, 0);
        MessageCenter.getInstance().send(msg);
        LogUtil2.logDebug(TAG, "sendMessage info=" + bunchInfo);
    }

    protected List getLocalCache() {
        recmdList = cache.loadLocalDailyItems();
        return recmdList;
    }

    @Override
    protected boolean isCacheValid() {
        LogUtil2.logDebug(TAG, "isCacheValid");
        // For example, 4 items with pageSize 5 fail this test, so startLoading requests from the
        // server. With 5 or more items, the cache counts as valid only if
        // TimeUtils.isMoreThanEightHoursApart returns false for every item's mLastRequestTime
        // against the current time.
        if (recmdList.size() >= pageSize) {
            long nowTime = System.currentTimeMillis();
            for (Iterator iterator = recmdList.iterator(); iterator.hasNext();) {
                WallpaperDailyRecmdItem item = (WallpaperDailyRecmdItem) iterator.next();
                boolean isValid = TimeUtils.isMoreThanEightHoursApart(
                        nowTime, item.mLastRequestTime);
                if (isValid) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        // The request time is recorded in the cache before the task is queued.
        cache.setLastRequestTime(System.currentTimeMillis());
        executor.submit(new DailyRecmdTask(this));
    }
}
