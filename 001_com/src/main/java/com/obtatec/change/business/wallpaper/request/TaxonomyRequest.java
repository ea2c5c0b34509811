/*
 * Loads wallpaper categories, cache first. startLoading reads the history table into
 * mTaxonomyItems. If the table has rows they are broadcast at once, and the network is used only
 * when the saved request time is over four hours old; an empty cache always goes to the network.
 * onFailure parses serverData into mTaxonomyItems and saves the time, onSuccess inserts them into
 * the table, and onFinish broadcasts the current list again through MessageCenter.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;

import com.obtatec.change.business.wallpaper.data.WallpaperCacheManager;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyItem;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class TaxonomyRequest extends BaseWallpaperRequest {

    static final String TAG = TaxonomyRequest.class.getSimpleName();

    /**
     * Set both when a request is submitted and when a response is parsed. isCacheValid reads the
     * stored preference rather than this field.
     */
    private long mLastRequestTime;
    private List mTaxonomyItems;
    private BaseDataDelegator mLocalCache;

    public TaxonomyRequest(Context context) {
        super(context);
        // Starts as an empty list, so hasItems and clearCache work before any load.
        mTaxonomyItems = new ArrayList();
        mLastRequestTime = 0;
        mLocalCache = WallpaperCacheManager.getInstance().getHistoryDao();
    }

    private void saveLastRequestTime() {
        mLastRequestTime = System.currentTimeMillis();
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preference.edit();
        editor.putLong("wp_key_cache_option_time", mLastRequestTime);
        editor.commit();
    }



    private boolean hasItems() {
        return mTaxonomyItems.size() > 0;
    }



    /**
     * Builds ten placeholder items with ids 1 to 10, each named after its id and all sharing one
     * thumbnail URL.
     */
    private void fillSampleItems() {
        for (int i = 0; i < 10; i++) {
            WpTaxonomyItem item = new WpTaxonomyItem();
            item.mGNtaxId = i + 1;
            item.mName = "测试_分类_" + item.mGNtaxId;
            item.mThumbUrl = "http://theme.example/attachs/wallpaper/2014/2014-07/16/10_50/xhdpi/1.jpg";
            mTaxonomyItems.add(item);
        }
    }


    @Override
    protected void clearAfterSuccess() {
        // Results are sent through MessageDispatcher in notifyResult, so no pendingMessage is built.
        pendingMessage = null;// Useless
    }

    @Override
    protected void clearAfterError() {
        pendingMessage = null;// Useless
    }

    @Override
    public void startLoading() {
        LogUtil2.logDebug(TAG, "getRequestEntity");


        // Replaces the list with whatever the table holds, so any earlier items are dropped.
        mTaxonomyItems = getCachedData();
        if (hasItems()) {
            sendMessage();
            boolean localCacheValid = isCacheValid();
            if (!localCacheValid) {
                // Refresh data from net.
                sendRequest();
            }
        } else {
            // Fetch data from net.
            sendRequest();
        }

    }

    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize");
        // insertList only adds rows; nothing here clears the table first.
        mLocalCache.insertList(mTaxonomyItems);
    }

    @Override
    protected void onFailure() {
        LogUtil2.logDebug(TAG, "deSerialization");
        mTaxonomyItems = JsonParseUtil.getInstance().parseWallpaperTaxonomy(serverData);

        LogUtil2.logDebug(TAG, "DDD mWpTaxItemList " + mTaxonomyItems.toString());

        // Saving the time here is what makes isCacheValid report the cache as fresh for the next
        // four hours.
        saveLastRequestTime();
    }

    @Override
    protected Object parseResponse() {
        return getCachedData();
    }


    @Override
    protected void onFinish()
    {
        LogUtil2.logDebug(TAG, "onReceiveError");
        sendMessage();
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage");
        // mTaxonomyItems itself is the message object, and clearCache empties that same list.
        Message message = MessageHelper.obtainMessage(MessageConstants.MSG_WALLPAPER_TAX_OPTION_COMPLETED, mTaxonomyItems, 0, 0);
        MessageCenter.getInstance().send(message);
    }



    protected List getCachedData() {
        return mLocalCache.queryAll();
    }

    @Override
    protected boolean isCacheValid() {
        long currentTime = System.currentTimeMillis();
        // A missing key reads as 0, so with no saved time the offset equals the current epoch time
        // and the cache counts as stale. Example: saved at 10:00, checked at 13:59 is valid,
        // checked at 14:01 is stale.
        long timeOffSet = currentTime - PreferenceManager.getDefaultSharedPreferences(mContext).getLong("wp_key_cache_option_time", 0);

        // Exactly 4 hours old still counts as valid.
        boolean isValid = timeOffSet <= TimeUtils.FOUR_HOURS_MS;
        LogUtil2.logDebug(TAG, "isValid " + isValid);
        return isValid;
    }


    protected void clearCache() {
        mTaxonomyItems.clear();
    }



    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        mLastRequestTime = System.currentTimeMillis();
        executor.submit(new TaxonomyRequestTask(this));

    }

}
