/*
 * Requests theme search results and posts the parsed online theme list through MessageCenter as
 * MSG_THEME_SEARCH_RESULT_INFO. sendRequest hands a ThemeSearchInfoTask to the executor, which
 * sets the URL and runs the GET off the calling thread. onFailure parses the reply into
 * responseData for buildSuccessMsg. The error path builds no message, so sendMessage posts nothing
 * in that case.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;

import java.util.List;

public class ThemeSearchInfoRequestEntity extends BaseRequestEntity {

    private static final String TAG = "ThemeSearchInfoRequestEntity";

    /**
     * Package-private, so only classes in this package can construct it.
     */
    ThemeSearchInfoRequestEntity(Context context) {
        super(context);
    }

    @Override
    protected void buildSuccessMsg() {
        message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_RESULT_INFO, responseData, 0, 0);
    }

    @Override
    protected void buildErrorMsg() {
        // With a null message, sendMessage skips posting, so errors reach no listener through this
        // entity.
        message = null;
    }

    @Override
    public void startLoading() {
        sendRequest();
    }

    /**
     * Search results are not stored locally, and clearCache is also empty.
     */
    @Override
    protected void onSuccess() {
    }

    @Override
    protected void onFailure() {
        // Parses requestParam into the online theme list that buildSuccessMsg sends.
        responseData = JsonParseUtil.getInstance().parseOnlineThemeList(requestParam);
    }

    @Override
    protected Object parseResponse() {
        return loadLocalList();
    }

    @Override
    protected void sendMessage() {
        if (message != null) {
            MessageCenter.getInstance().send(message);
        }
    }

    @Override
    protected boolean shouldRefresh() {
        return true;
    }

    protected List loadLocalList() {
        return null;
    }

    @Override
    protected void clearMessage() {
        message = null;
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void sendRequest() {
        executor.submit(new ThemeSearchInfoTask(this));
    }
}
