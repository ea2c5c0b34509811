/*
 * Loads the list of search tag names, either from the network or from a local cache file.
 * startLoading first submits a request when the saved tag time is missing or older than
 * TAG_EXPIRY_MILLIS. If the file theme_search_tag exists, it then parses that file and posts
 * MSG_THEME_SEARCH_TAG_INFO through MessageCenter. onFailure is the single JSON parser for both
 * network replies and file content, and it writes into the shared requestParam and responseData.
 * onFinish posts MSG_NET_ERROR.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThemeSearchTagRequestEntity extends BaseRequestEntity {
    private static final String TAG_TIME_KEY = "theme_search_tag_time";
    private static final String TAGS_KEY = "tags";
    private static final String NAME_KEY = "name";
    /**
     * 43,200,000 ms is 12 hours.
     */
    private static final int TAG_EXPIRY_MILLIS = 43200000;
    private static final String TAG_CACHE_FILE = "theme_search_tag";

    ThemeSearchTagRequestEntity(Context context) {
        super(context);
    }

    @Override
    protected void buildSuccessMsg() {
        message = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_SEARCH_TAG_INFO, responseData, 0, 0);
    }

    @Override
    protected void buildErrorMsg() {
        message = null;
    }

    @Override
    public void startLoading() {
        // The request is submitted to the executor, and startLoading goes on to read the local
        // file without waiting for the request to finish.
        if (shouldRefresh()) {
            sendRequest();
        }
        // loadLocalList leaves the parsed file content in responseData, which buildSuccessMsg then
        // wraps. A missing file sends nothing.
        if (loadLocalList() != null) {
            buildSuccessMsg();
            sendMessage();
        }
    }

    @Override
    protected void onSuccess() {
    }

    @Override
    protected void onFailure() {
        // Expects {"tags":[{"name":...}]}. On null data or a JSONException, responseData
        // keeps its earlier value, because the list is assigned only after the whole array is
        // read.
        if (requestParam != null) {
            JSONObject response;
            try {
                response = new JSONObject(requestParam);
                List tags = new ArrayList<String>();
                JSONArray tagsArray = response.getJSONArray(TAGS_KEY);
                int len = tagsArray.length();
                for (int i = 0; i < len; ++i) {
                    tags.add(tagsArray.getJSONObject(i).getString(NAME_KEY));
                }
                responseData = tags;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected Object parseResponse() {
        return loadLocalList();
    }

    @Override
    protected void onFinish() {
        // Posts MSG_NET_ERROR with a null payload every time this hook runs.
        Message msg = MessageHelper.obtainMessage(MessageConstants.MSG_NET_ERROR, null, 0, 0);
        MessageCenter.getInstance().send(msg);
    }

    @Override
    protected void sendMessage() {
        if (message != null) {
            MessageCenter.getInstance().send(message);
        }
    }

    @Override
    protected boolean shouldRefresh() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        // The time is stored as a string, and the default "0" means no time has been saved. For
        // example, a save 1,000 ms ago gives 1000 > 43200000, which is false, so there is no
        // refresh. A non-numeric stored value makes Long.valueOf throw NumberFormatException.
        String timeStr = pref.getString(TAG_TIME_KEY, "0");
        if (!timeStr.equals("0")) {
            if (System.currentTimeMillis() - Long.valueOf(timeStr) > TAG_EXPIRY_MILLIS) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    protected List loadLocalList() {
        List ret = null;
        // Returns null when the cache file is absent. Reusing onFailure overwrites requestParam and
        // responseData with the cached content.
        File file = mContext.getFileStreamPath(TAG_CACHE_FILE);
        if (file.exists()) {
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            requestParam = StreamUtil.readStream(inputStream);
            onFailure();
            ret = (List)responseData;
        }
        return ret;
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
        // ThemeSearchTagTask runs on the executor and shares httpRequest and httpTask with this
        // entity.
        executor.submit(new ThemeSearchTagTask(this));
    }
}
