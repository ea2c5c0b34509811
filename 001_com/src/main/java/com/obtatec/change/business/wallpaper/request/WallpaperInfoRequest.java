/*
 * Fetches wallpaper details for a list of ids plus BI data from the wallpaperInfo endpoint and
 * stores them in the user wallpaper table. startLoading always sends the request. onFailure parses
 * serverData into mNetWpItems, and onSuccess inserts that list. sendMessage hands the list to
 * observers as MSG_CONTROLLER_DETAIL, and onFinish notifies them with a bare error message. Both
 * clear hooks set pendingMessage to null, so observer messages come only from these methods.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import android.os.Message;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.model.WallpaperNetItem;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;

import java.util.ArrayList;
import java.util.List;

//根据传入的ID列表获取壁纸详情
public class WallpaperInfoRequest extends BaseWallpaperRequest {


    private static final String TAG = WallpaperInfoRequest.class.getSimpleName();

    /**
     * Package-visible id list, passed unchanged to getIdsUrl.
     */
    List mWallpaperIds;


    /**
     * Starts empty so sendMessage can log its size before any response arrives; onFailure replaces
     * it.
     */
    private List mNetWpItems;
    private BiDataWrapper mBiDataWrapper;

    /**
     * Set to the send time in sendRequest.
     */
    private long mLastRequestTime;

    public WallpaperInfoRequest(Context context, List idList, BiDataWrapper biDataWrapper) {
        super(context);
        mWallpaperIds = idList;
        mNetWpItems = new ArrayList();
        mLastRequestTime = 0;
        mBiDataWrapper = biDataWrapper;
    }

    /**
     * Sends a bare message with what MSG_CONTROLLER_ERROR and no payload to observers.
     */
    private void notifyError() {
        LogUtil2.logDebug(TAG, "sendErrMessage");
        setChanged();
        Message message = new Message();
        message.what = MessageConstants.MSG_CONTROLLER_ERROR;
        notifyObservers(message);
    }



    @Override
    protected void clearAfterSuccess() {
        // Observers get messages from notifyResult and notifyError, so pendingMessage stays null.
        pendingMessage = null;// Useless

    }

    @Override
    protected void clearAfterError() {
        pendingMessage = null;// Useless
    }

    @Override
    public void startLoading() {
        LogUtil2.logDebug(TAG, "getRequestEntity");
        sendRequest();

    }

    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize");
        WallpaperCacheManager.getInstance().getUserDao().insertList(mNetWpItems);
    }

    @Override
    protected void onFailure() {
        LogUtil2.logDebug(TAG, "deSerialization");
        // Parsing replaces the list. The debug log that follows needs the parser to return a
        // non-null list.
        mNetWpItems = JsonParseUtil.getInstance().parseWallpaperDetail(serverData);
        LogUtil2.logDebug(TAG, "DDD mNetWpItemList " + mNetWpItems.toString());
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage");
        setChanged();
        Message message = Message.obtain();
        message.what = MessageConstants.MSG_CONTROLLER_DETAIL;
        // Observers receive the same list instance that onSuccess stores.
        message.obj = mNetWpItems;
        LogUtil2.logDebug(TAG, "WPListRequestEntity result size " + mNetWpItems.size());
        notifyObservers(message);

    }


    @Override
    protected Object parseResponse() {
        return getLocalData();
    }


    @Override
    protected void onFinish()
    {
        LogUtil2.logDebug(TAG, "onReceiveError");
        // Errors are reported to observers as a message, not through pendingMessage.
        notifyError();
    }


    protected WallpaperNetItem getLocalData() {
        return null;
    }

    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        mLastRequestTime = System.currentTimeMillis();
        // The id list and BI data become the query string through getIdsUrl. This request calls
        // httpTask.start directly rather than submitting a task to the executor.
        String paramString = urlBuilder.getIdsUrl(mWallpaperIds, mBiDataWrapper);
        String url = baseUrl + "/index/wallpaperInfo" + paramString;
        LogUtil2.logDebug(TAG, "url=" + url);
        request.mUrl = url;
        httpTask.start();
    }

}
