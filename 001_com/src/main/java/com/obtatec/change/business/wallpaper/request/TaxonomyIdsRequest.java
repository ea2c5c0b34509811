/*
 * Fetches the wallpaper id list for one category. startLoading empties the list and sends the GET
 * directly on the calling thread, choosing the hot-rank path when taxId equals
 * WallPaperConstant.HOT_RANK_TAX_ID and the category-list path otherwise. On success, onFailure
 * parses the ids and stamps the request time in the default SharedPreferences, onSuccess replaces
 * the stored relations, and sendMessage notifies observers with MSG_CONTROLLER_ID and the list. A
 * failure notifies them with MSG_CONTROLLER_ERROR.
 */
package com.obtatec.change.business.wallpaper.request;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.constants.WallPaperConstant;
import com.obtatec.change.business.wallpaper.data.BaseDataDelegator;
import com.obtatec.change.business.wallpaper.model.WpTaxonomyIdsRel;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.MessageConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取Category分类的Wallpaper ID 列表
 */
public class TaxonomyIdsRequest extends BaseWallpaperRequest {

    private static final String TAG = TaxonomyIdsRequest.class.getSimpleName();

    private List taxRelIdList = new ArrayList();
    private int taxId = 0;

    /**
     * Time of the last parsed response, also written to preferences under "wp_key_cache_id_time".
     */
    private long mLastRequestTime = 0;

    public TaxonomyIdsRequest(Context context, int taxasId) {
        super(context);
        this.taxId = taxasId;
    }

    private void updateCacheTime() {
        LogUtil2.logDebug(TAG, "updateCacheTime");

        mLastRequestTime = System.currentTimeMillis();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("wp_key_cache_id_time", mLastRequestTime);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Appends 500 relations for taxId, with wallpaper ids 1 through 500, to the current list.
     */
    private void mockData() {
        LogUtil2.logDebug(TAG, "mockData");
        WpTaxonomyIdsRel idRel = null;
        int templateCount = 500;
        for (int i = 0; i < templateCount; i++) {
            idRel = new WpTaxonomyIdsRel();
            idRel.mGNtaxId = taxId;
            idRel.mWallpaperId = i + 1;
            taxRelIdList.add(idRel);
        }
    }

    private void sendErrorMessage() {
        LogUtil2.logDebug(TAG, "sendErrMessage");

        // Sets the changed flag before notifyObservers, which in the Observable pattern delivers
        // only when that flag is set; sendMessage follows the same order.
        setChanged();
        Message msgFailed = Message.obtain();
        msgFailed.what = MessageConstants.MSG_CONTROLLER_ERROR;
        notifyObservers(msgFailed);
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
        LogUtil2.logDebug(TAG, "mockData");
        // 更新缓存数据
        clearCache();
        sendRequest();
    }

    @Override
    protected void onSuccess() {
        LogUtil2.logDebug(TAG, "localize");
        // An empty parse result leaves the stored relations untouched. Only the first relation is
        // passed to deleteItem before the whole list is inserted.
        if (taxRelIdList.size() > 0) {
            BaseDataDelegator delegator = getTaxonomyStore();
            delegator.deleteItem(taxRelIdList.get(0));
            delegator.insertList(taxRelIdList);
        }
    }

    @Override
    protected void onFailure() {
        LogUtil2.logDebug(TAG, "deSerialization");
        // Replaces the list object, so the earlier clearCache affected only the previous list.
        taxRelIdList = JsonParseUtil.getInstance().parseTaxonomyIdsRel(
                taxId, serverData);
        LogUtil2.logDebug(TAG, "DDD mTaxRelIdList " + taxRelIdList.toString());

        updateCacheTime();
    }

    @Override
    protected Object parseResponse() {
        return getLocalCache();
    }

    @Override
    protected void onFinish() {
        // Replaces the base error path: observers get MSG_CONTROLLER_ERROR, and clearAfterError is not
        // called.
        sendErrorMessage();
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage");

        setChanged();
        Message msg = Message.obtain();
        msg.what = MessageConstants.MSG_CONTROLLER_ID;
        msg.obj = taxRelIdList;
        notifyObservers(msg);

    }

    protected List getLocalCache() {
        LogUtil2.logDebug(TAG, "getLocalCache");
        // Returns the field itself, so callers share the list that later requests clear and
        // replace.
        return taxRelIdList;

    }

    protected void clearCache() {
        taxRelIdList.clear();
    }

    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest");
        String append = urlBuilder.getTypeIntUrl(taxId);
        String url;
        // The hot-rank category uses "/wallpaperHotlist" and every other id uses
        // "/wallpaperCatagroyList", both followed by the query from getTypeIntUrl.
        if (taxId == WallPaperConstant.HOT_RANK_TAX_ID) {
            url = baseUrl + BaseWallpaperRequest.PATH_HOTLIST + append;
        } else {
            url = baseUrl + BaseWallpaperRequest.PATH_CATAGORY_LIST + append;
        }
        LogUtil2.logDebug(TAG, "id list sendRequest url=" + url + " mTaxId=" + taxId);
        request.mUrl = url;
        // Unlike the executor-based requests, execGet is invoked on whatever thread called
        // startLoading.
        httpTask.execGet();
    }

}
