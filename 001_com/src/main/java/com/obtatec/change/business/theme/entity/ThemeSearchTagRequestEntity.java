/*
 * Serves the theme search hot words, keeping the last raw server answer in a private app file and
 * its save time in the default shared preferences. When the file exists, its parsed content is
 * sent at once, and a network request on REQUEST_EXCUTOR follows only if the save is over a day
 * old; otherwise the request goes out directly. localize overwrites both the file and the
 * timestamp, and cached, fresh and failed results all use MSG_THEME_SEARCH_TAG_INFO.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.theme.model.ThemeSearchHotInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StreamJsonParser;
import com.obtatec.change.framework.util.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ThemeSearchTagRequestEntity extends ThemeBaseRequestEntity<ThemeSearchHotInfo>{
    private final String TAG = ThemeSearchTagRequestEntity.class.getSimpleName();
    
    private static final String CACHE_FILE_NAME = "theme_search_tag";//缓存本地的文件
    private static final String SHARE_PREFERENCE_KEY = "theme_search_tag_time";//缓存时间戳
    
    public ThemeSearchTagRequestEntity(Context context) {
        super(context);
    }

    @Override
    public void getRequestEntity() {
        // getLocalCache must run before generateCacheMsg, because the cache message reads
        // mParsedServerData, which only this call fills in from the file.
        ThemeSearchHotInfo hotInfo = getLocalCache();
        if (hotInfo != null) {
            generateCacheMsg();
            sendMessage();
            // Stale cached words are still sent; isExpired only decides whether a refresh is
            // started afterwards.
            if (isExpired()) {
                sendRequest();
            }
        } else {
            sendRequest();
        }
    }

    @Override
    protected void sendRequest() {
        REQUEST_EXCUTOR.submit(new Runnable() {

            @Override
            public void run() {
                // The URL is set inside the task, on the executor thread, just before execGet, so
                // it is built from mServerRootUrl and the device parameters as they are when the
                // task runs.
                mRequest.mUrl = mServerRootUrl + "/indexserver/searchHotWords" 
                + mParamsGettor.getDevicesCharater();
                
                LogUtil2.logDebug(TAG, "sendRequest mRequest.mUrl=" + mRequest.mUrl);
                mHttpRequester.execGet();
            }
        });

    }

    @Override
    protected void localize() {
        
        File cacheFile = mContext.getFileStreamPath(CACHE_FILE_NAME);
        
        LogUtil2.logDebug(TAG, "localize cacheFile " + cacheFile);
        FileOutputStream fos = null;
        try {
            // A FileOutputStream opened without append truncates the file, so each answer replaces
            // the previous one rather than adding to it.
            fos = new FileOutputStream(cacheFile);
            byte[] dataByte = mServerResult.getBytes("UTF-8");
            fos.write(dataByte, 0, dataByte.length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtil2.logDebug(TAG, "localize e=" + e);
                }
            }
        }
        
        SharedPreferences sharePref = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor edit = sharePref.edit();
        // isExpired measures against this stored time, so every localize restarts the one-day
        // period.
        edit.putLong(SHARE_PREFERENCE_KEY, System.currentTimeMillis());
        edit.commit();
    }

    @Override
    protected void deSerialize() {
        mParsedServerData = JsonParseUtil.getInstance().parseSearchHot(mServerResult);
    }

    @Override
    protected boolean isExpired() {
        Long cacheTime= PreferenceManager.getDefaultSharedPreferences(mContext).getLong(SHARE_PREFERENCE_KEY, 0);
        long nowTime = System.currentTimeMillis();
        // With no stored time, the default 0 makes a first run count as expired; a save made 25
        // hours ago exceeds TimeUtils.ONE_DAY_MS and triggers a refresh.
        return (nowTime - cacheTime) > TimeUtils.ONE_DAY_MS;
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected ThemeSearchHotInfo getLocalCache() {
        File cacheFile = mContext.getFileStreamPath(CACHE_FILE_NAME);
        if (cacheFile.exists()) {
            FileInputStream datasIn = null;
            try {
                datasIn = new FileInputStream(cacheFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // Besides returning the result, this overwrites mServerResult and mParsedServerData
            // with the cached content.
            mServerResult = StreamJsonParser.parseStreamToString(datasIn);
            deSerialize();
            return mParsedServerData;
        }
        return null;
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage mMsg=" + mMsg);
        if (mMsg != null) {
            MessageCenter.getInstance().send(mMsg);
        }

    }

    @Override
    protected void generateSuccessMsg() {
        // Sends the same object as the cache message, so receivers cannot tell a fresh answer from
        // a cached one.
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_TAG_INFO, 
                                                mParsedServerData, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {//放一个空的出去
        // Failure uses the same message id as success, so receivers must treat a null object as no
        // result.
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_TAG_INFO, 
                null, 0, 0);
    }

    @Override
    protected void generateCacheMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_TAG_INFO, 
                mParsedServerData, 0, 0);
        
    }

}
