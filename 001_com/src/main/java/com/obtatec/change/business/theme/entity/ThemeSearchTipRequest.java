/*
 * Fetches search suggestions for the keywords given to the constructor, with no caching:
 * getRequestEntity always sends a request on REQUEST_EXCUTOR, and nothing is stored, expired or
 * read back. Both the success and the error message under MSG_THEME_SEARCH_TIP carry a list whose
 * first entry is the typed keywords.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public class ThemeSearchTipRequest extends ThemeBaseRequestEntity<List<String>>{

    private final String TAG = ThemeSearchTipRequest.class.getSimpleName();
    
    private String mKeyWords;
    
    public ThemeSearchTipRequest(Context context, String keywords) {
        super(context);
        mKeyWords = keywords;
    }

    @Override
    protected void generateCacheMsg() {
        
    }

    @Override
    public void getRequestEntity() {
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        REQUEST_EXCUTOR.submit(new Runnable() {

            @Override
            public void run() {
                // mParamsGettor turns the keywords into URL parameters when the task runs.
                String urlParma = mParamsGettor.getThemeSearchTips(mKeyWords);
                String url = mServerRootUrl + "/indexserver/searchTips" + urlParma;
                mRequest.mUrl = url;
                
                LogUtil2.logDebug(TAG, "sendRequest url=" + url);
                mHttpRequester.execGet();
            }
        });
    }

    @Override
    protected void localize() {
    }

    @Override
    protected void deSerialize() {
        mParsedServerData = JsonParseUtil.getInstance().parseThemeHotWord(mServerResult);
    }

    @Override
    protected boolean isExpired() {
        return false;
    }

    @Override
    protected void clearCache() {
        
    }

    @Override
    protected List<String> getLocalCache() {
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
        // Mutates the parsed list in place, so it must be non-null and modifiable, and a second
        // call would insert the keywords again; with keywords "red" and suggestions ["red
        // car","red sky"] the message carries ["red","red car","red sky"].
        mParsedServerData.add(0, mKeyWords);
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_TIP, 
                                                mParsedServerData, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        // On failure the keywords alone still reach receivers, as a one-entry list such as
        // ["red"].
        List<String> keywordOnlyList = new ArrayList<String>();
        keywordOnlyList.add(0, mKeyWords);
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_TIP, 
                keywordOnlyList, 0, 0);
    }

}
