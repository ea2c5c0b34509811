/*
 * Fetches the list of live wallpaper ids from the index endpoint and replaces a local sort table
 * with it. startLoading always goes straight to the network. onFailure parses serverData into
 * pendingResult. onSuccess clears the table, inserts that list and records the time in the default
 * SharedPreferences. The clear hooks turn pendingResult, or an error with no payload, into
 * pendingMessage, which sendMessage passes to observers.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;

//获取热门ID列表
public class LiveWallpaperIndexRequest extends BaseWallpaperRequest {

    /**
     * Sort table from WallpaperCacheManager, fetched once in the constructor.
     */
    private BaseDataDelegator mLocalCache;

    public LiveWallpaperIndexRequest(Context context) {
        super(context);
        mLocalCache = WallpaperCacheManager.getInstance().getSortDao();
    }


    /**
     * Stores the current time under wp_key_live_id_time; commit writes it synchronously.
     */
    private void saveLiveIdTime() {
        long currentTime = System.currentTimeMillis();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong("wp_key_live_id_time", currentTime);
        editor.commit();
    }




    @Override
    protected void clearAfterSuccess() {
        //发送至Handler，供UI更新
        pendingMessage = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ID, pendingResult, 0, 0);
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
        // The table is cleared first so ids missing from the new response do not linger. The cast
        // requires pendingResult to be a List.
        mLocalCache.clearTable();
        mLocalCache.insertList((List)pendingResult);
        saveLiveIdTime();
    }

    @Override
    protected void onFailure() {
        pendingResult = JsonParseUtil.getInstance().parseLiveWallpaperIds(serverData);
    }


    @Override
    protected void sendMessage() {
        // Observers are notified even when pendingMessage is null, unlike WallpaperListRequest.
        setChanged();
        notifyObservers(pendingMessage);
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
        // Only the common parameters are appended, starting after "?"; this request sends no ids.
        String paramString = urlBuilder.appendCommonParams("?");

        String url = baseUrl + "/wallpaperlive/index" + paramString;
        LogUtil2.logDebug(TAG, "sendRequest url=" + url);
        request.mUrl = url;
        httpTask.start();
    }


}
