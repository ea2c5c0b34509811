/*
 * Gives the download and like counts of one theme. It reads two local tables first, answers from
 * them at once, and fetches from the server when no row exists or the stored rows are older than
 * the limit. A server reply is merged with the stored rows: the liked flag comes from the rows and
 * each count keeps the larger value. The merged result is then written back with the construction
 * time as its cache time. Every answer, whether cached, fetched or an error, is posted as
 * MSG_THEME_COUNT_INFO through MessageCenter.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.ThemeCountInfo;
import com.obtatec.change.business.theme.model.ThemeDownCountInfo;
import com.obtatec.change.business.theme.model.ThemeLikeCountInfo;
import com.obtatec.change.business.theme.table.ThemeDownCountTable;
import com.obtatec.change.business.theme.table.ThemeLikeCountTable;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;
import com.obtatec.change.framework.util.TimeUtils;

public class ThemeCountRequestEntity extends
        ThemeBaseRequestEntity<ThemeCountInfo> {

    private String mID;
    /**
     * Cache time parsed from the stored rows; it stays 0 when no row was read.
     */
    private long mCacheTime;
    /**
     * Fixed when the entity is built. It is used both for the expiry check and as the cache time
     * of the rows written in localize.
     */
    private long mCurrentTime;
    /**
     * Rows read by the last getLocalCache call; localize uses them to choose between insert and
     * update.
     */
    private ThemeDownCountInfo mCacheDownInfo;
    private ThemeLikeCountInfo mCacheLikeInfo;
    private BaseDataBaseDelegator<ThemeDownCountInfo> mDownCountDelegator;
    private BaseDataBaseDelegator<ThemeLikeCountInfo> mLikeCountDelegator;

     private static final String TAG = ThemeCountRequestEntity.class.getSimpleName();
     private BiDataWrapper mBiData;

    public ThemeCountRequestEntity(Context context, int id, BiDataWrapper biData) {
        super(context);
        mID = "" + id;
        mCurrentTime = System.currentTimeMillis();
        mDownCountDelegator = ThemeDelegatorFactory.getInstance()
                .getDownCountDlgtor();
        mLikeCountDelegator = ThemeDelegatorFactory.getInstance()
                .getLikeCountDlgtor();
        mBiData = biData;
    }

    /**
     * 获取主题下载数和赞数的请求 如果cache过期 还需要再从服务器上面拿数据
     */
    @Override
    public void getRequestEntity() {
        // With no stored row the server is asked directly. Otherwise the cached counts are sent
        // first and a fetch follows only when expired, so a caller can get two
        // MSG_THEME_COUNT_INFO messages.
        mCacheData = getLocalCache();
        LogUtil2.logDebug(TAG, "getRequestEntity mChacheCountInfo="
                + mCacheData + " mCacheTime=" + mCacheTime);
        if (mCacheData == null) {
            sendRequest();
        } else {
            generateCacheMsg();
            sendMessage();
            if (isExpired()) {
                sendRequest();
            }
        }
    }

    @Override
    protected void sendRequest() {
        // Runs off the caller's thread on the shared pool; the reply then passes through the base
        // class's onReceiveSuccess.
        REQUEST_EXCUTOR.submit(new Runnable() {
            @Override
            public void run() {
                String getParam = mParamsGettor.getThemeCountParams(mID,mBiData);
                String url = mServerRootUrl + SERVER_COUNT_INFO_PATH + getParam;
                LogUtil2.logDebug(TAG, "sendRequest url=" + url);
                mRequest.mUrl = url;
                mHttpRequester.execGet();
            }
        });
    }

    @Override
    protected void localize() {
        // Nothing is stored when parsing returned null.
        if(mParsedServerData != null){
            ThemeDownCountInfo downcountInfo = new ThemeDownCountInfo();
            ThemeLikeCountInfo likecountInfo = new ThemeLikeCountInfo();
            downcountInfo.mCacheTime = "" + mCurrentTime;
            likecountInfo.mCacheTime = "" + mCurrentTime;
            downcountInfo.mThemeId = mParsedServerData.themeId;
            likecountInfo.mThemeId = mParsedServerData.themeId;
            likecountInfo.mLiked = mParsedServerData.mLiked;
            downcountInfo.mDownCount = mParsedServerData.downCount;
            likecountInfo.mLikeCount = mParsedServerData.mLikeCount;
            // The choice rests on the rows found by the getLocalCache call inside deSerialize, so
            // a theme with no rows gets both tables inserted.
            if (mCacheDownInfo == null)
                mDownCountDelegator.insertItem(downcountInfo);
            else
                mDownCountDelegator.updateItem(downcountInfo);
            if (mCacheLikeInfo == null)
                mLikeCountDelegator.insertItem(likecountInfo);
            else
                mLikeCountDelegator.updateItem(likecountInfo);
            LogUtil2.logDebug(TAG, "localize downcountInfo=" + downcountInfo
                    + " likecountInfo=" + likecountInfo);
        }
    }

    @Override
    protected void deSerialize() {
        mParsedServerData = JsonParseUtil.getInstance().parseThemeCount(
                mServerResult);
        if(mParsedServerData != null){
            mParsedServerData.themeId = mID;
            // Read again here so the merge below, and the insert-or-update choice in localize, see
            // rows written since getRequestEntity, such as a like stored in the meantime.
            mCacheData = getLocalCache();
            if(mCacheData != null){
                // The liked flag comes from the local row, and each count keeps the larger value.
                // For example, 10 likes from the server and 11 stored after a local like give 11.
                mParsedServerData.mLiked = mCacheData.mLiked;
                if(mCacheData.mLikeCount > mParsedServerData.mLikeCount){
                    mParsedServerData.mLikeCount = mCacheData.mLikeCount;
                }
                if(mCacheData.downCount > mParsedServerData.downCount){
                    mParsedServerData.downCount = mCacheData.downCount;
                }
            }
        }
        LogUtil2.logDebug(TAG, "deSerialization mFormattedServerData="
                + mParsedServerData);
    }

    @Override
    protected boolean isExpired() {
        // With mCacheTime still 0 (no row read) any current time counts as expired.
        final long cacheInvalidTime = TimeUtils.TWO_HOURS_MS; //2小时缓存失效时间
        // With the two-hour limit, rows cached three hours before construction give a difference
        // over the limit, so the result is true. A like row stored with "0" always counts as
        // expired.
        if ((mCurrentTime - mCacheTime) > cacheInvalidTime) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected ThemeCountInfo getLocalCache() {
        mCacheDownInfo = mDownCountDelegator.getItem(mID,
                ThemeDownCountTable.getInstance().THEMEID);
        mCacheLikeInfo = mLikeCountDelegator.getItem(mID,
                ThemeLikeCountTable.getInstance().THEMEID);
        ThemeCountInfo cacheInfo = null;
        // Null only when neither row exists. With a single row, the other count keeps its default.
        if (mCacheDownInfo != null || mCacheLikeInfo != null) {
            cacheInfo = new ThemeCountInfo();
            if (mCacheDownInfo != null) {
                cacheInfo.downCount = mCacheDownInfo.mDownCount;
                // The like row is read second, so its cache time wins when both rows exist.
                mCacheTime = Long.parseLong(mCacheDownInfo.mCacheTime);
            }
            if (mCacheLikeInfo != null) {
                cacheInfo.mLikeCount = mCacheLikeInfo.mLikeCount;
                cacheInfo.themeId = mCacheLikeInfo.mThemeId;
                cacheInfo.mLiked = mCacheLikeInfo.mLiked;
                mCacheTime = Long.parseLong(mCacheLikeInfo.mCacheTime);
            }
        }
        return cacheInfo;
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage mMsg==null:" + (mMsg == null));
        if (mMsg == null) {
            return;
        }
        MessageCenter.getInstance().send(mMsg);
    }

    @Override
    protected void generateSuccessMsg() {
        LogUtil2.logDebug(TAG, "genSuccessMsg mFormattedServerData="
                + mParsedServerData);
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_COUNT_INFO,
                mParsedServerData, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        // The error message carries null data.
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_COUNT_INFO, null, 0, 0);
    }

    @Override
    protected void generateCacheMsg() {
        LogUtil2.logDebug(TAG, "genCacheMsg mFormattedCacheData="
                + mCacheData);
        // Sends the counts read from the tables, which are the same counts the caller sees before
        // any fetch finishes.
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_THEME_COUNT_INFO, mCacheData,
                0, 0);
    }

}
