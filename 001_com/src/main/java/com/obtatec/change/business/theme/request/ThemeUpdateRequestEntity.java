/*
 * Requests the upnew endpoint and keeps a single GridMissInfo record in its store. sendRequest
 * submits a ThemeUpdateTask, and onFailure parses the reply into a GridMissInfo. onSuccess looks
 * up an existing record by the reply's since value, clears the store, and writes back either the
 * record it found or the new reply. No messages are produced: both builders set message to null
 * and sendMessage does nothing.
 */
package com.obtatec.change.business.theme.request;

import android.content.Context;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.theme.model.GridMissInfo;
import com.obtatec.change.business.theme.sync.BaseSyncHelper;
import com.obtatec.change.business.theme.sync.DelegatorFactory;
import com.obtatec.change.framework.util.LogUtil2;

public class ThemeUpdateRequestEntity extends BaseRequestEntity {
    private BaseSyncHelper mThemeCache;
    /**
     * Package-visible so ThemeUpdateTask can log under it.
     */
    String TAG = ThemeUpdateRequestEntity.class.getSimpleName();

    public ThemeUpdateRequestEntity(Context context) {
        super(context);
        mThemeCache = DelegatorFactory.getInstance().getGridMissDao();
    }

    @Override
    protected void buildSuccessMsg() {
        message = null;
    }

    @Override
    protected void buildErrorMsg() {
        message = null;
    }

    @Override
    public void startLoading() {
        sendRequest();
    }

    @Override
    protected void onSuccess() {
        // The lookup must come before clearCache, because the cleared store could no longer return
        // the record. If since "x" is already stored, the old record is re-inserted alone;
        // otherwise the reply is inserted.
        GridMissInfo info = (GridMissInfo) mThemeCache.queryOne(((GridMissInfo) responseData).since, "unique_id");
        LogUtil2.logDebug(TAG, "localize responseData=" + responseData);
        clearCache();
        if (info == null) {
            mThemeCache.insert(responseData);
        } else {
            mThemeCache.insert(info);
        }
    }

    @Override
    protected void onFailure() {
        responseData = JsonParseUtil.getInstance().parseThemeNew(requestParam);
    }

    @Override
    protected Object parseResponse() {
        return loadLocalData();
    }

    @Override
    protected void sendMessage() {
    }

    @Override
    protected boolean shouldRefresh() {
        return false;
    }

    @Override
    protected void clearMessage() {
        message = null;
    }

    protected GridMissInfo loadLocalData() {
        return null;
    }

    @Override
    protected void clearCache() {
        mThemeCache.clear();
    }

    @Override
    protected void sendRequest() {
        executor.submit(new ThemeUpdateTask(this));
    }

}
