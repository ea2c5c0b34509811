/*
 * Fetches full theme records for a given list of ids from the getTheme endpoint and stores them in
 * the online theme store. sendRequest joins the ids and builds the query with the BiDataWrapper.
 * onFailure parses the reply into a list held in responseData. onSuccess inserts that list, and
 * buildSuccessMsg sends it as MSG_CONTROLLER_DETAIL. Messages go to observers through setChanged
 * and notifyObservers. shouldRefresh returns false, and parseResponse yields null because
 * loadLocalList returns null.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtils;

import java.util.List;

public class ThemeListRequestEntity2 extends BaseRequestEntity {

    private BaseSyncHelper mThemeCache;
    private String TAG = ThemeListRequestEntity2.class.getSimpleName();
    /**
     * Ids to request, joined with StringUtils.join in sendRequest and logged in startLoading.
     */
    private List mThemeList;
    /**
     * Set in startLoading rather than the constructor, so the usedTime logs measure from the
     * moment the request starts.
     */
    private long mRequestStartTime;
    /**
     * Passed unchanged to urlBuilder.getIdsBiUrl together with the joined ids.
     */
    private BiDataWrapper mBiDataWrapper;

    public ThemeListRequestEntity2(final Context context, final List themeList,
            final BiDataWrapper biDataWrapper) {
        super(context);
        mThemeList = themeList;
        mThemeCache = DelegatorFactory.getInstance().getOnlineThemeDelegator();
        mBiDataWrapper = biDataWrapper;
    }

    @Override
    protected void buildSuccessMsg() {
        // The payload is the parsed list itself, with arg1 and arg2 set to 0.
        message = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_DETAIL, responseData, 0, 0);
    }

    @Override
    protected void buildErrorMsg() {
        message = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ERROR, null, 0, 0);
    }
    
    @Override
    public void startLoading() {
        LogUtil2.logDebug(TAG, "getRequestEntity" + mThemeList);
        mRequestStartTime = System.currentTimeMillis();
        sendRequest();
    }

    @Override
    protected void onSuccess() {
        // Inserts without clearing first; clearCache is the only method here that empties the
        // store.
        mThemeCache.insertAll((List) responseData);
    }

    @Override
    protected void onFailure() {
        LogUtil2.logDebug(TAG, "deSerialization start usedTime=" + (System.currentTimeMillis() - mRequestStartTime));
        // Parses requestParam into the theme list that onSuccess stores and buildSuccessMsg sends.
        responseData = JsonParseUtil.getInstance().parseThemeInfoList(requestParam);
        LogUtil2.logDebug(TAG, "deSerialization end usedTime=" + (System.currentTimeMillis() - mRequestStartTime));
    }

    @Override
    protected Object parseResponse() {
        return loadLocalList();
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG,
                "sendMessage usedTime=" + (System.currentTimeMillis() - mRequestStartTime) + " message == null:" + (message == null));
        // A null message means there is nothing to report, so observers are not notified.
        if (message != null) {
            setChanged();
            notifyObservers(message);
        }
    }

    @Override
    protected boolean shouldRefresh() {
        return false;
    }

    @Override
    protected void clearMessage() {
        message = null;
    }

    protected List loadLocalList() {
        return null;
    }

    @Override
    protected void clearCache() {
        mThemeCache.clear();
    }

    @Override
    protected void sendRequest() {
        // The ids are joined in list order, in whatever format StringUtils.join uses.
        String paramList = StringUtils.join(mThemeList);
        String params = urlBuilder.getIdsBiUrl(paramList, mBiDataWrapper);
        httpRequest.mUrl = BASE_URL + "/indexserver/getTheme" + params;
        LogUtil2.logDebug(TAG, "sendRequest request.mUrl=" + httpRequest.mUrl);
        httpTask.execGet();
    }
}
