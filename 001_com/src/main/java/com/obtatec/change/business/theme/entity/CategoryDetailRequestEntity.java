/*
 * Fetches the theme list of one category from the server on every call and replaces that
 * category's rows in the local relation table. getRequestEntity stamps a start time and sends a
 * GET built from the category id. When the base class gets the reply it runs deSerialize,
 * localize, generateSuccessMsg and sendMessage in turn, and each step logs the time since that
 * stamp. Results go to observers through notifyObservers, not to MessageCenter. No cached path is
 * taken, since isExpired is always true and getLocalCache returns null.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.CategoryThemeRelInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;

public class CategoryDetailRequestEntity extends
        ThemeBaseRequestEntity<List<CategoryThemeRelInfo>> {

    private String TAG = CategoryDetailRequestEntity.class.getSimpleName();
    /**
     * Category id sent in the request, written into every parsed row and used as the suffix of the
     * preference key.
     */
    private String mCatId;
    /**
     * Set at the start of getRequestEntity; every timing log subtracts it from the current time.
     */
    private long mStartTime;

    private BaseDataBaseDelegator<CategoryThemeRelInfo> mCategoryThemeRelDlg;

    public CategoryDetailRequestEntity(Context context, String id) {
        super(context);
        this.mCatId = id;
        mCategoryThemeRelDlg = ThemeDelegatorFactory.getInstance()
                .getCateThemeDlg();
    }

    @Override
    protected boolean isExpired() {
        // Always true, so each request goes to the server.
        return true;
    }

    @Override
    protected List<CategoryThemeRelInfo> getLocalCache() {
        return null;
    }

    @Override
    protected void clearCache() {
        mCategoryThemeRelDlg.clear();
    }

    @Override
    protected void generateSuccessMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MSG_CONTROLLER_ID,
                mParsedServerData, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        mMsg = MessageHelper
                .obtainMessage(MessageConstants.MSG_CONTROLLER_ERROR, null, 0, 0);
    }

    @Override
    protected void generateCacheMsg() {
        // No cache message is built, because no cache is ever read.
        mMsg = null;
    }

    @Override
    public void getRequestEntity() {
        mStartTime = System.currentTimeMillis();
        // Called directly on the caller's thread, not through REQUEST_EXCUTOR as the other theme
        // entities do.
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        LogUtil2.logDebug(TAG, "sendRequest usedTime = "
                + (System.currentTimeMillis() - mStartTime));
        String getParams = mParamsGettor.getCategoryDetailParam(mCatId);
        String url = mServerRootUrl + SERVER_CATEGORY_DETAIL_PATH + getParams;
        LogUtil2.logDebug(TAG, "sendRequest url = " + url);
        mRequest.mUrl = url;
        mHttpRequester.execGet();
    }

    @Override
    protected void localize() {
        // The parsed rows arrive without their category, so each one gets mCatId before it is
        // inserted and before the delete template below is built.
        for (CategoryThemeRelInfo info : mParsedServerData) {
            info.mCategoryId = mCatId;
        }

        LogUtil2.logDebug(TAG, "localize usedTime = "
                + (System.currentTimeMillis() - mStartTime));
        // The old rows of this category are deleted by its id before the new list is inserted, so
        // an empty list leaves the category empty.
        CategoryThemeRelInfo oldRows = new CategoryThemeRelInfo();
        oldRows.mCategoryId = mCatId;
        mCategoryThemeRelDlg.deleteItem(oldRows);
        mCategoryThemeRelDlg.insertList(mParsedServerData);
        updateCacheTime();
    }

    private void updateCacheTime() {
        long currTime = System.currentTimeMillis();
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = preferences.edit();
        // The key is the fixed prefix plus the id, so id "12" gives key_cache_category_id_time12.
        // commit writes synchronously before it returns.
        editor.putLong("key_cache_category_id_time" + mCatId, currTime);
        editor.commit();
    }

    @Override
    protected void deSerialize() {
        LogUtil2.logDebug(TAG, "deSerialization usedTime = "
                + (System.currentTimeMillis() - mStartTime));
        // The result replaces mParsedServerData, which localize then iterates and
        // generateSuccessMsg sends.
        mParsedServerData = JsonParseUtil.getInstance()
                .parseCategoryDetail(mServerResult);
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage usedTime = "
                + (System.currentTimeMillis() - mStartTime) + " mMsg != null:"
                + (mMsg != null));
        // The success and error paths both set mMsg, so this check only skips a message when none
        // was built.
        if (mMsg != null) {
            setChanged();
            notifyObservers(mMsg);
        }
    }
}
