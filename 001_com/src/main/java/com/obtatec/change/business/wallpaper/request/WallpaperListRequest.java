/*
 * Requests live wallpaper details for a list of ids from the wallpaperlive/info endpoint and adds
 * them to the detail table. onFailure parses serverData into pendingResult, and onSuccess inserts
 * it. The clear hooks wrap either that result or a null error payload into pendingMessage, which
 * sendMessage hands to observers.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;

import java.util.List;

//根据ID列表获取动态壁纸详情
public class WallpaperListRequest extends BaseWallpaperRequest {
    private String TAG = WallpaperListRequest.class.getSimpleName();

    /**
     * Joined by StringUtils.join into one string for the query.
     */
    private List mParamList;
    private BaseDataDelegator mLocalCache;
    private BiDataWrapper mBiDataWrapper;


    public WallpaperListRequest(Context context, List catIdList, BiDataWrapper biDataWrapper) {
        super(context);
        this.mParamList = catIdList;
        this.mLocalCache = WallpaperCacheManager.getInstance().getDetailDao();
        this.mBiDataWrapper = biDataWrapper;
    }


    @Override
    protected void clearAfterSuccess() {
        //发送至Handler，供UI更新
        pendingMessage = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_DETAIL, pendingResult, 0, 0);
    }

    @Override
    protected void clearAfterError() {
        //发送至Handler，供UI更新
        pendingMessage = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ERROR, null, 0, 0);
    }


    @Override
    public void startLoading() {
        sendRequest();
    }

    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize");
        // The cast requires pendingResult to hold the List from the parse step.
        mLocalCache.insertList((List)pendingResult);
    }

    @Override
    protected void onFailure() {
        pendingResult = JsonParseUtil.getInstance().parseLiveWallpaperDetails(serverData);
    }


    @Override
    protected void sendMessage() {
        // Nothing is sent until one of the clear hooks has built pendingMessage.
        if (pendingMessage != null) {
            setChanged();
            notifyObservers(pendingMessage);
        }
    }




    @Override
    protected Object parseResponse() {
        return getCachedData();
    }

    protected List getCachedData() {
        return null;
    }


    @Override
    protected void sendRequest() {
        // The joined id string goes through getIdsBiUrl with the BI data, and the result is
        // appended to baseUrl plus the info path.
        String paramString = StringUtils.join(mParamList);
        String urlString = urlBuilder.getIdsBiUrl(paramString, mBiDataWrapper);
        String url = baseUrl + "/wallpaperlive/info" + urlString;
        LogUtil2.logDebug(TAG, "sendRequest url=" + url);
        request.mUrl = url;
        httpTask.start();
    }


}
