/*
 * Searches themes by keyword and page index through the searchTheme endpoint on REQUEST_EXCUTOR.
 * The keyword is URL-encoded once in the constructor and decoded again for the result. The parsed
 * theme list is wrapped in a ThemeSearchInfo together with the keyword and page, and then sent
 * through MessageCenter as MSG_THEME_SEARCH_RESULT_INFO. On success the first message argument
 * says whether more pages may follow; on error it is 1. Nothing is stored locally.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.theme.model.ThemeSearchInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.util.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class ThemeSearchInfoRequestEntity extends ThemeBaseRequestEntity<ThemeSearchInfo> {
    private static final String TAG = ThemeSearchInfoRequestEntity.class.getSimpleName();
    private int mPageIndex;
    private String mKeyWord;
    private int mMsgType;
    /**
     * Page size the server is expected to return for a full page; compared in generateSuccessMsg.
     */
    private final int PAGE_COUNT = 12;

    public ThemeSearchInfoRequestEntity(Context context, String keyWord, int pageIndex) {
        super(context);
        // A null keyword, or one whose encoding fails, becomes an empty string, so the request is
        // still sent.
        if (keyWord != null) {
            try {
                // Encoding happens once here, so the query builder receives it ready to use; for
                // example "dark blue" becomes "dark+blue", and decoding turns it back.
                mKeyWord = URLEncoder.encode(keyWord, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                mKeyWord = "";
                e.printStackTrace();
            }
        } else {
            mKeyWord = "";
        }
        mPageIndex = pageIndex;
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
                String params = mParamsGettor.getThemeSearchInfo(mKeyWord, mPageIndex);
                String url = mServerRootUrl + "/indexserver/searchTheme" + params;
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
        LogUtil2.logDebug(TAG, "deSerialize");
        // A fresh holder is created on each parse, and its list comes from the same parser used
        // for theme details.
        mParsedServerData = new ThemeSearchInfo();
        mParsedServerData.mList = JsonParseUtil.getInstance().parseThemeInfoList(mServerResult);
    }

    @Override
    protected boolean isExpired() {
        return true;
    }

    @Override
    protected ThemeSearchInfo getLocalCache() {
        return null;
    }

    @Override
    protected void clearCache() {        
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage  " + mMsg);
        if (mMsg != null) { 
            // Results go through the MessageCenter singleton, unlike the detail and id entities,
            // which notify observers.
            MessageCenter.getInstance().send(mMsg);
        } 
    }

    @Override
    protected void generateSuccessMsg() {
        // a full page means more results may follow
        if (mParsedServerData.mList.size() == PAGE_COUNT) {
            // Receivers read the page state as the message's first argument.
            mMsgType = MessageConstants.MESSAGE_REQUEST_PAGE_MORE;
        } else {
            // Only a list of exactly 12 counts as "more": 5 results give PAGE_LAST, while exactly
            // 12 give PAGE_MORE even when nothing follows, so the next page may come back empty.
            mMsgType = MessageConstants.MESSAGE_REQUEST_PAGE_LAST;
        }
        try {
            // Receivers get the keyword in its original form, not in the URL-encoded form used for
            // the request.
            mParsedServerData.mKeyWord = URLDecoder.decode(mKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            mParsedServerData.mKeyWord = "";
            e.printStackTrace();
        }
        mParsedServerData.mPageIndex = mPageIndex;
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, mParsedServerData, mMsgType, 0);
    }

    @Override
    protected void generateErrorMsg() {
        // Uses the literal 1 as the first message argument; the object carries only the keyword
        // and page index, with no result list assigned.
        mMsgType = 1;
        mParsedServerData = new ThemeSearchInfo();
        try {
            mParsedServerData.mKeyWord = URLDecoder.decode(mKeyWord, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            mParsedServerData.mKeyWord = "";
            e.printStackTrace();
        }
        mParsedServerData.mPageIndex = mPageIndex;
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, mParsedServerData, mMsgType, 0);
    }

    @Override
    protected void generateCacheMsg() {
        mMsg = null;    
    }

}
