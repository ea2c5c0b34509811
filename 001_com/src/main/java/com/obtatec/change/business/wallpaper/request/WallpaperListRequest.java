package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;

import java.util.List;

//根据ID列表获取动态壁纸详情
public class WallpaperListRequest extends BaseWallpaperRequest {
    /**
     * Instance field rather than static, so each request carries its own log tag.
     */
    private String TAG = WallpaperListRequest.class.getSimpleName();

    private List mParamList;
    private BaseDataDelegator mLocalCache;
    private BiDataWrapper mBiDataWrapper;


    /**
     * The ids are kept by reference; changing the list before sendRequest runs changes which
     * wallpapers are asked for.
     */
    public WallpaperListRequest(Context context, List catIdList, BiDataWrapper biDataWrapper) {
        super(context);
        this.mParamList = catIdList;
        // Parsed details are written to the live wallpaper info table, not the general wallpaper
        // table.
        this.mLocalCache = WallpaperCacheManager.getInstance().getLiveWallpaperInfoTable();
        this.mBiDataWrapper = biDataWrapper;
    }


    @Override
    protected void createSuccessMessage() {
        //发送至Handler，供UI更新
        mMessage = MessageHelper.createMessage(65555, mResultData, 0, 0);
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
        LogUtil2.log(TAG, "localize");
        // Appends the parsed list without clearing the table first, so entries already stored stay
        // alongside the new ones.
        mLocalCache.insertAll((List)mResultData);
    }

    @Override
    protected void deserialize() {
        mResultData = JsonParseUtil.getInstance().parseLiveWallpaperDetails(mServerData);
    }


    @Override
    protected void notifyResult() {
        // No observer is told anything until a success or error message has been built.
        if (mMessage != null) {
            setChanged();
            notifyObservers(mMessage);
        }
    }




    @Override
    protected Object getResultObject() {
        return getCachedData();
    }

    /**
     * Always returns null, so getResultObject never supplies cached data for this request.
     */
    protected List getCachedData() {
        return null;
    }


    @Override
    protected void sendRequest() {
        // The id list is joined into one string and passed as a single parameter of the info URL.
        String paramString = StringUtils.join(mParamList);
        String urlString = mUrlBuilder.buildLiveWallpaperInfoParams(paramString, mBiDataWrapper);
        String url = BASE_URL + "/wallpaperlive/info" + urlString;
        LogUtil2.log(TAG, "sendRequest url=" + url);
        mRequest.mUrl = url;
        mHttpTask.start();
    }


}
