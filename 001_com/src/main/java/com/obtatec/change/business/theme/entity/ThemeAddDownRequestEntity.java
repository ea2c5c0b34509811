/*
 * Records one download of a theme. It queues a GET to the add-download endpoint on the shared
 * pool, then, on the calling thread, raises the download count stored locally for that theme id.
 * The local count changes without waiting for the server. The parse, store and message hooks are
 * empty, so a reply from the server produces no message and changes nothing.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.delegator.ThemeDownCountDelegator;
import com.obtatec.change.business.theme.model.ThemeDownCountInfo;
import com.obtatec.change.business.theme.table.ThemeDownCountTable;
import com.obtatec.change.framework.util.LogUtil2;

public class ThemeAddDownRequestEntity extends ThemeBaseRequestEntity<String> {
    private static final String TAG = "ThemeAddDownRequestEntity";
    private String mID = null;

    public ThemeAddDownRequestEntity(Context context, String id) {
        super(context);
        mID = id;
    }

    @Override
    public void getRequestEntity() {
        // This only queues the request, so the local update below runs before or while the GET is
        // sent.
        sendRequest();
        BaseDataBaseDelegator<ThemeDownCountInfo> downCountDlgtor = (ThemeDownCountDelegator) ThemeDelegatorFactory
                .getInstance().getDownCountDlgtor();
        ThemeDownCountInfo item = downCountDlgtor.getItem(mID,
                ThemeDownCountTable.getInstance().THEMEID);
        // With no row yet, the count starts at 1 and the current time becomes its cache time. An
        // existing row gets one added and keeps its old cache time.
        if (item == null) {
            item = new ThemeDownCountInfo();
            item.mThemeId = mID;
            item.mDownCount = 1;
            item.mCacheTime = "" + System.currentTimeMillis();
            downCountDlgtor.insertItem(item);
        } else {
            item.mDownCount++;
            downCountDlgtor.updateItem(item);
        }
        LogUtil2.logDebug(TAG, "getRequestEntity item=" + item);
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
    public boolean isExpired() {
        // Always false, though this entity never reads a cache.
        return false;
    }

    @Override
    public String getLocalCache() {
        return null;
    }

    @Override
    protected void sendMessage() {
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
    public void sendRequest() {
        // Runs on REQUEST_EXCUTOR, so the URL is built and the GET is made off the caller's
        // thread.
        REQUEST_EXCUTOR.submit(new Runnable() {
            @Override
            public void run() {
                String getParam = mParamsGettor.getAddCountParams(mID);
                String url = mServerRootUrl + SERVER_ADDDOWN_PATH + getParam;
                LogUtil2.logDebug(TAG, "sendRequest url=" + url);
                mRequest.mUrl = url;
                mHttpRequester.execGet();
            }
        });

    }
}
