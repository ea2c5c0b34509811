/*
 * Fetches details for a list of theme ids from the server's getTheme endpoint, parses the JSON
 * reply into a list of theme item infos and stores that list through the theme detail delegator.
 * It reports the list to observers as a detail message, or sends an error message. It keeps no
 * local cache to read: getLocalCache returns null and isExpired returns false.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.OnLineThemeItemInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.StringUtil;

import java.util.List;

public class ThemeDetailRequestEntitiy extends ThemeBaseRequestEntity<List<OnLineThemeItemInfo>> {
    private String TAG = ThemeDetailRequestEntitiy.class.getSimpleName();
    private List<String> mRequestIdList;
    private BaseDataBaseDelegator<OnLineThemeItemInfo> mThemeDetailDelegator;
    private BiDataWrapper mBIData;
    private long mCurrentTime;

    public ThemeDetailRequestEntitiy(Context context, List<String> requestIdList, BiDataWrapper biData) {
        super(context);
        mRequestIdList = requestIdList;
        mThemeDetailDelegator = ThemeDelegatorFactory.getInstance().getThemeDetailDlgtor();
        mBIData = biData;
    }

    @Override
    public void getRequestEntity() {
        LogUtil2.logDebug(TAG, "getRequestEntity" + mRequestIdList);
        // mCurrentTime is the start point for the usedTime values logged in deSerialize and
        // sendMessage, so it has to be set before sendRequest runs.
        mCurrentTime = System.currentTimeMillis();
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        // All requested ids are joined into one string, which the params getter combines with the
        // BI data to build the query string appended to the endpoint path.
        String _mThemesId = StringUtil.joinListId(mRequestIdList);
        String params = mParamsGettor.getThemeDetail(_mThemesId, mBIData);
        mRequest.mUrl = mServerRootUrl + "/indexserver/getTheme" + params;
        LogUtil2.logDebug(TAG, "sendRequest request.mUrl=" + mRequest.mUrl);
        mHttpRequester.execGet();
    }

    @Override
    protected void localize() {
        // Only inserts the parsed list; nothing is removed here, and the detail table is emptied
        // only through clearCache.
        mThemeDetailDelegator.insertList(mParsedServerData);
    }

    @Override
    protected void deSerialize() {
        LogUtil2.logDebug(TAG, ("deSerialization start usedTime=" + (System.currentTimeMillis() - mCurrentTime)));
        mParsedServerData = JsonParseUtil.getInstance().parseThemeInfoList(mServerResult);
        LogUtil2.logDebug(TAG, ("deSerialization end usedTime=" + (System.currentTimeMillis() - mCurrentTime)));
    }

    @Override
    protected List<OnLineThemeItemInfo> getLocalCache() {
        return null;
    }

    @Override
    protected void clearCache() {
        mThemeDetailDelegator.clear();
    }

    @Override
    protected boolean isExpired() {
        return false;
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, ("sendMessage usedTime=" + (System.currentTimeMillis() - mCurrentTime)) + " mMsg == null:" + (mMsg == null));
        // mMsg is null after generateCacheMsg or if no generate method has run, and then no
        // observer is notified.
        if (mMsg != null) {
            setChanged();
            notifyObservers(mMsg);
        }
    }

    @Override
    protected void generateSuccessMsg() {
        // The parsed list rides as the message object, and both integer arguments are 0.
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_DETAIL, mParsedServerData, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ERROR, null, 0, 0);
    }

    @Override
    protected void generateCacheMsg() {
        mMsg = null;
    }
}
