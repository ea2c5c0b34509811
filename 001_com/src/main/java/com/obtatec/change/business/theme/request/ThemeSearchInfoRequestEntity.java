package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageHelper;

import java.util.List;

/**
 * A search request with no local cache. Results go out through MessageCenter with code 262147.
 */
public class ThemeSearchInfoRequestEntity extends BaseRequestEntity {

    private static final String TAG = "ThemeSearchInfoRequestEntity";

    ThemeSearchInfoRequestEntity(Context context) {
        super(context);
    }

    @Override
    protected void buildSuccessMsg() {
        mMsg = MessageHelper.obtain(262147, mFormattedServerData, 0, 0);
    }

    @Override
    protected void buildErrorMsg() {
        // The message is null, so a failed search posts nothing.
        mMsg = null;
    }

    @Override
    public void startLoading() {
        sendRequest();
    }

    @Override
    protected void onSuccess() {
    }

    @Override
    protected void onFailure() {
        // Parses mRawData into the online theme list that buildSuccessMsg sends.
        mFormattedServerData = JsonParseUtil.getInstance().parseOnlineThemeList(mRawData);
    }

    @Override
    protected Object parseResponse() {
        return loadLocalList();
    }

    @Override
    protected void sendMessage() {
        if (mMsg != null) {
            MessageCenter.getInstance().send(mMsg);
        }
    }

    @Override
    protected boolean shouldRefresh() {
        // Always refresh, since no results are kept locally.
        return true;
    }

    protected List loadLocalList() {
        return null;
    }

    @Override
    protected void clearMessage() {
        mMsg = null;
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void sendRequest() {
        executor.submit(new ThemeSearchInfoTask(this));
    }
}
