/*
 * Search-info request whose sendRequest submits a SearchInfoRequestTask to the executor. Parsing
 * happens in onFailure, which uses JsonParseUtil to turn serverData into a wallpaper-detail list
 * and stores it in cachedObject. Both clear hooks reset pendingMessage to null.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;

import java.util.List;

public class WallpaperSearchInfoEntity extends BaseWallpaperRequest {
    private static final String TAG = "WallpaperSearchInfoRequestEntity";

    public WallpaperSearchInfoEntity(Context context) {
        super(context);
    }

    protected List getLocalCache() {
        return null;
    }

    @Override
    protected void clearAfterSuccess() {
        pendingMessage = null;
    }

    @Override
    protected void clearAfterError() {
        pendingMessage = null;
    }

    @Override
    public void startLoading() {

    }

    @Override
    protected void onSuccess() {

    }

    @Override
    protected void onFailure() {
        // Replaces any earlier cachedObject with the result parsed from the latest serverData.
        cachedObject = JsonParseUtil.getInstance().parseWallpaperDetail(
                serverData);
    }

    @Override
    protected Object parseResponse() {
        return getLocalCache();
    }

    @Override
    protected void onFinish() {

    }

    @Override
    protected void sendMessage() {

    }

    @Override
    protected void sendRequest() {
        executor.submit(new SearchInfoRequestTask(this));
    }
}
