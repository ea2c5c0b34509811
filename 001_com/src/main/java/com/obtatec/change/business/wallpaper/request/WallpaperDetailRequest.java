/*
 * Requests the download-preview detail for one wallpaper id by submitting a WallpaperDetailTask to
 * the shared executor. Of its hooks only onFailure does anything, logging the server body, so a
 * response is logged but neither stored nor broadcast.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;

public class WallpaperDetailRequest extends BaseWallpaperRequest {

    /**
     * The id is kept as a string and passed to getDetailBiUrl together with biWrapper.
     */
    String mId;
    BiDataWrapper biWrapper;

    public WallpaperDetailRequest(Context context, String id, BiDataWrapper wrapper) {
        super(context);
        this.mId = id;
        this.biWrapper = wrapper;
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
        LogUtil2.logDebug(TAG, "deSerialize mServerData=" + serverData);
    }

    @Override
    protected Object parseResponse() {
        return getLocalDetail();
    }

    @Override
    protected void sendMessage() {
    }

    protected String getLocalDetail() {
        return null;
    }

    @Override
    protected void sendRequest() {
        executor.submit(new WallpaperDetailTask(this));
    }
}
