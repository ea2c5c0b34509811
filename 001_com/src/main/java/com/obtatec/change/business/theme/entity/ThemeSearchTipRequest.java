package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.framework.FramewokUtils;
import com.obtatec.change.framework.MessageManager;
import com.obtatec.change.framework.util.GioneeLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Search suggestions for one keyword; nothing is cached, and every call goes to the server.
 */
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
                String urlParma = mParamsGettor.getThemeSearchTips(mKeyWords);
                String url = mServerRootUrl + "/indexserver/searchTips" + urlParma;
                mRequest.mUrl = url;
                
                GioneeLog.debug(TAG, "sendRequest url=" + url);
                mHttpRequester.get();
            }
        });
    }

    @Override
    protected void localize() {
    }

    @Override
    protected void deSerialize() {
        mParsedServerData = JsonParseUtil.getInatance().parseThemeHotWord(mServerResult);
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
        GioneeLog.debug(TAG, "sendMessage mMsg=" + mMsg);
        if (mMsg != null) {
            MessageManager.getInstance().sendNotifyMessage(mMsg);
        }
    }

    @Override
    protected void generateSuccessMsg() {
        // The typed keyword is inserted at index 0, so receivers always find the query first, with
        // the server suggestions after it.
        mParsedServerData.add(0, mKeyWords);
        mMsg = FramewokUtils.makeMessage(262149, 
                                                mParsedServerData, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        // Even on error the list holds the keyword at index 0, so receivers get the same list
        // shape with no suggestions.
        List<String> lemptyList = new ArrayList<String>();
        lemptyList.add(0, mKeyWords);
        mMsg = FramewokUtils.makeMessage(262149, 
                lemptyList, 0, 0);
    }

}
