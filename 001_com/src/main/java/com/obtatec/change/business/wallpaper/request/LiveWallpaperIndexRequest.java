package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;

//获取热门ID列表
public class LiveWallpaperIndexRequest extends BaseWallpaperRequest {

    /**
     * Table holding the list of popular live wallpaper ids.
     */
    private BaseDataDelegator mLocalCache;

    public LiveWallpaperIndexRequest(Context context) {
        super(context);
        mLocalCache = WallpaperCacheManager.getInstance().getLiveWallpaperIdTable();
    }


    /**
     * Stores the time of the last successful id list save under "wp_key_live_id_time" in the
     * default shared preferences.
     */
    private void saveLiveIdTime() {
        long currentTime = System.currentTimeMillis();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong("wp_key_live_id_time", currentTime);
        // commit writes synchronously, so the time is on disk once saveToLocalCache returns.
        editor.commit();
    }




    @Override
    protected void createSuccessMessage() {
        //发送至Handler，供UI更新
        mMessage = MessageHelper.createMessage(65556, mResultData, 0, 0);
    }

    @Override
    protected void createErrorMessage() {
        //发送至Handler，供UI更新
        mMessage = MessageHelper.createMessage(65557, null, 0, 0);
    }


    @Override
    public void execute() {
        sendRequest();
    }

    @Override
    protected void saveToLocalCache() {
        // The table is cleared before inserting, so it holds only the ids from the latest
        // response.
        mLocalCache.deleteAll();
        mLocalCache.insertAll((List)mResultData);
        // Saved only after the new ids are stored, so the timestamp matches the table contents.
        saveLiveIdTime();
    }

    @Override
    protected void deserialize() {
        mResultData = JsonParseUtil.getInstance().parseLiveWallpaperIds(mServerData);
    }


    @Override
    protected void notifyResult() {
        // Observers are notified even when mMessage is null, unlike WallpaperListRequest.
        setChanged();
        notifyObservers(mMessage);
    }



    @Override
    protected Object getResultObject() {
        return getCachedData();
    }


    /**
     * Always returns null, so no cached result is offered.
     */
    protected List getCachedData() {
        return null;
    }


    @Override
    protected void sendRequest() {
        String paramString = mUrlBuilder.buildLiveIndexParams();

        String url = BASE_URL + "/wallpaperlive/index" + paramString;
        LogUtil2.log(TAG, "sendRequest url=" + url);
        mRequest.mUrl = url;
        mHttpTask.start();
    }


}
