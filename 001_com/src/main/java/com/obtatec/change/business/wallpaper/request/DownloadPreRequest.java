/*
 * Builds a pre-download request for one id plus BI data and, when started, submits a
 * DownloadPreRequestTask to the shared executor, which fills in the URL and runs the HTTP GET.
 * Most hooks are empty. onFailure only logs serverData, and parseResponse yields getLocalData,
 * which returns null.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;

public class DownloadPreRequest extends BaseWallpaperRequest {

    /**
     * mId and mBiDataWrapper are package-visible so DownloadPreRequestTask can read them when it
     * builds the query string.
     */
    String mId;
    BiDataWrapper mBiDataWrapper;

    public DownloadPreRequest(Context context, String id, BiDataWrapper wrapper) {
        super(context);
        mId = id;
        mBiDataWrapper = wrapper;
    }

    @Override
    protected void clearAfterSuccess() {

    }

    @Override
    protected void clearAfterError() {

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
        LogUtil2.logDebug(TAG, "deSerialize serverData=" + serverData);
    }

    @Override
    protected void sendMessage() {

    }

    @Override
    protected Object parseResponse() {
        return getLocalData();
    }

    protected String getLocalData() {
        return null;
    }

    @Override
    protected void sendRequest() {
        executor.submit(new DownloadPreRequestTask(this));
    }

}
