/*
 * Fetches wallpaper search tags. sendRequest submits SearchTagRequestTask to the executor.
 * onFailure turns the response text in serverData into a list of tag name strings and leaves it in
 * cachedObject. Both clear hooks reset pendingMessage.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperSearchTagEntity extends BaseWallpaperRequest {

    private static final String SEARCH_TAG_TYPE = "wallpaper_search_tag";
    private static final String TAGS_KEY = "tags";
    private static final String NAME_KEY = "name";

    public WallpaperSearchTagEntity(Context context) {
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
        // Null serverData leaves cachedObject unchanged.
        if (serverData != null) {
            // Expects an object holding a tags array of objects, each with a name string. For
            // example, {"tags":[{"name":"sea"},{"name":"city"}]} yields [sea, city]. A missing key
            // or wrong type throws JSONException, which is printed, so cachedObject keeps its old
            // value and the names read so far are dropped.
            try {
                JSONObject jsonObject = new JSONObject(serverData);
                List tagList = new ArrayList<String>();
                JSONArray array = jsonObject.getJSONArray(TAGS_KEY);
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject obj = array.getJSONObject(i);
                    tagList.add(obj.getString(NAME_KEY));
                }
                cachedObject = tagList;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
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
        executor.submit(new SearchTagRequestTask(this));
    }
}
