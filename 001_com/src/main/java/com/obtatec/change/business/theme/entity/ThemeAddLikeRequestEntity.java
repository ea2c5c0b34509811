/*
 * Marks a theme as liked. It queues a GET to the add-likes endpoint on the shared pool and, on the
 * calling thread, stores the like total the caller passed in, together with the liked flag.
 * ThemeCountRequestEntity reads these rows back. The parse, store and message hooks are empty, so
 * the server's reply is not used.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.constants.ThemeConstant;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.ThemeLikeCountInfo;
import com.obtatec.change.business.theme.table.ThemeLikeCountTable;
import com.obtatec.change.framework.util.LogUtil2;

public class ThemeAddLikeRequestEntity extends ThemeBaseRequestEntity<String> {
    private static final String TAG = "ThemeAddLikeRequestEntity";
    private String mID = null;
    /**
     * Like total to store, given by the caller. It is written as is and not added to the stored
     * value.
     */
    private int mCount;

    public ThemeAddLikeRequestEntity(Context context, String id, int count) {
        super(context);
        mID = id;
        mCount = count;
    }

    @Override
    public void getRequestEntity() {
        sendRequest();
        BaseDataBaseDelegator<ThemeLikeCountInfo> likeCountDlgtor = ThemeDelegatorFactory
                .getInstance().getLikeCountDlgtor();
        ThemeLikeCountInfo item = likeCountDlgtor.getItem(mID,
                ThemeLikeCountTable.getInstance().THEMEID);
        // A new row gets cache time "0", which ThemeCountRequestEntity parses to 0 and so treats
        // as expired. An existing row keeps its time. Both branches mark the theme liked.
        if (item == null) {
            item = new ThemeLikeCountInfo();
            item.mThemeId = mID;
            item.mLikeCount = mCount;
            item.mLiked = ThemeConstant.THEME_LIKED;
            item.mCacheTime = "0";
            likeCountDlgtor.insertItem(item);
        } else {
            item.mThemeId = mID;
            item.mLikeCount = mCount;
            item.mLiked = ThemeConstant.THEME_LIKED;
            likeCountDlgtor.updateItem(item);
        }
    }

    @Override
    public void localize() {
    }

    @Override
    public void deSerialize() {
    }

    @Override
    protected void clearCache() {
    }

    @Override
    protected boolean isExpired() {
        return false;
    }

    @Override
    public String getLocalCache() {
        return null;
    }

    @Override
    protected void generateSuccessMsg() {
        mMsg = null;
    }

    @Override
    protected void generateErrorMsg() {
        mMsg = null;
    }

    @Override
    protected void generateCacheMsg() {
        mMsg = null;
    }

    @Override
    protected void sendMessage() {
    }

    @Override
    public void sendRequest() {
        REQUEST_EXCUTOR.submit(new Runnable() {
            @Override
            public void run() {
                // The parameters are built from the id alone, with the same call the download
                // counter uses; only the path differs.
                String getParam = mParamsGettor.getAddCountParams(mID);
                String url = mServerRootUrl + SERVER_ADDLIKES_PATH + getParam;
                LogUtil2.logDebug(TAG, "sendRequest url=" + url);
                mRequest.mUrl = url;
                mHttpRequester.execGet();
            }
        });
    }

}
