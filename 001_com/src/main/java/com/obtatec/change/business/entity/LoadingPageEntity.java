/*
 * Fetches the app's loading-page info from the server at most once per 24 hours and keeps the
 * result in a private preferences file. getRequestEntity first reads the cached page time and then
 * checks the stored request time, and only an expired cache leads to sendRequest, which runs a GET
 * on a two-thread pool shared by every instance. A parsed reply is stored and broadcast as
 * MESSAGE_LOADING_PAGE only when its page time differs from the cached one, and a failed request
 * broadcasts MSG_NET_ERROR. getLocalCache must have set mLastPageTime before a reply is handled,
 * because onReceiveSuccess compares against it.
 */
package com.obtatec.change.business.entity;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtatec.change.business.BaseRequestEntity;
import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.model.LoadingPageInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.FileUtil;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class LoadingPageEntity extends BaseRequestEntity<LoadingPageInfo> {
    private static final String TAG = LoadingPageEntity.class.getSimpleName();

    /**
     * The constructor picks one of these two roots with FileUtil.isTestEnv().
     */
    private static final String ONLINE_SERVER_ROOT_URL = "http://online.server.example";
    private static final String TEST_SERVER_ROOT_URL = "http://test.server.example";
    /**
     * The path ends in "?" so the device info joined in sendRequest becomes the query string.
     */
    private static final String LOADING_PAGE_PATH = "/clientserver/getStartIcon/?";

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000 ms.
     */
    private static final long EXPIRED_TIME = 24 * 60 * 60 * 1000L;

    private static final String LOADING_INFO_SP = "loading_page_sp";
    private static final String KEY_LOADING_PAGE_URL = "key_loading_page_url";
    private static final String KEY_LOADING_PAGE_TIME = "key_loading_page_time";
    private static final String KEY_LOADING_PAGE_REQUEST_TIME = "key_loading_page_request_time";
    
    /**
     * Static, so all instances share it, and at most two requests run at the same time.
     */
    protected static final ThreadPoolExecutor REQUEST_EXCUTOR = (ThreadPoolExecutor) Executors
            .newFixedThreadPool(2);

    protected final String SERVER_ROOT_URL;

    /**
     * The page time of the last stored reply, or "0" when nothing has been stored.
     */
    private String mLastPageTime;

    public LoadingPageEntity(Context context) {
        super(context);
        SERVER_ROOT_URL = FileUtil.isTestEnv() ? TEST_SERVER_ROOT_URL : ONLINE_SERVER_ROOT_URL;
    }

    @Override
    public void getRequestEntity() {
        // The cached page time has to be loaded before any request, so a reply can be compared
        // with it.
        getLocalCache();
        if (isExpired()) {
            sendRequest();
        }
    }

    @Override
    protected void sendRequest() {
        REQUEST_EXCUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String extendsInfo = mParamsGettor.joinDeviceInfo(null);
                String strUrl = SERVER_ROOT_URL + LOADING_PAGE_PATH + extendsInfo;
                LogUtil2.logDebug(TAG, "sendRequest url=" + strUrl);
                // The URL is stored on the request object before execGet is called.
                mRequest.mUrl = strUrl;
                mHttpRequester.execGet();
            }
        });
    }

    @Override
    protected void deSerialize() {
    }

    @Override
    protected void localize() {
        SharedPreferences cacheInfo = mContext.getSharedPreferences(LOADING_INFO_SP,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = cacheInfo.edit();
        editor.putString(KEY_LOADING_PAGE_URL, mParsedServerData.mImageUrl);
        editor.putString(KEY_LOADING_PAGE_TIME, mParsedServerData.mPageTime);
        editor.putLong(KEY_LOADING_PAGE_REQUEST_TIME, mParsedServerData.mLastUpdateTime);
        // commit writes synchronously, so the values are saved before the success message is built
        // and sent.
        editor.commit();
    }

    @Override
    protected LoadingPageInfo getLocalCache() {
        SharedPreferences cacheInfo = mContext.getSharedPreferences(LOADING_INFO_SP,
                Context.MODE_PRIVATE);
        // With the "0" default, the first reply that carries any other page time is accepted.
        mLastPageTime = cacheInfo.getString(KEY_LOADING_PAGE_TIME, "0");
        return null;
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void onReceiveError() {
        generateErrorMsg();
        sendMessage();
    }

    @Override
    protected void onReceiveSuccess(String responseData) {
        mParsedServerData = JsonParseUtil.getInstance().parseLoadingPageInfo(responseData);
        // For example, cached "5" and server "5" store and send nothing, but server "6" is stored
        // and broadcast. A reply that is unchanged also leaves the request time as it was, so the
        // next getRequestEntity still finds the cache expired.
        if (mParsedServerData != null
                && !mLastPageTime.equals(mParsedServerData.mPageTime)) {
            localize();
            generateSuccessMsg();
            sendMessage();
        }
    }

    @Override
    protected void sendMessage() {
        // Sends whichever message generateSuccessMsg or generateErrorMsg built last.
        MessageCenter.getInstance().send(mMsg);
    }

    @Override
    protected void generateSuccessMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_LOADING_PAGE, mParsedServerData, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_NET_ERROR, null, 0, 0);
    }

    @Override
    protected boolean isExpired() {
        boolean isExpired = true;
        SharedPreferences cacheInfo = mContext.getSharedPreferences(LOADING_INFO_SP,
                Context.MODE_PRIVATE);
        long lastRequestTime = cacheInfo.getLong(KEY_LOADING_PAGE_REQUEST_TIME, 0L);
        if (lastRequestTime != 0L) {
            long currentTime = System.currentTimeMillis();
            isExpired = (Math.abs(currentTime - lastRequestTime) > EXPIRED_TIME);
        }
        return isExpired;
    }
}
