/*
 * Supplies the theme category list. It prefers the rows in the local classification table and asks
 * the server only when that table is empty. The request and parsing come from
 * ThemeIdinfoRequestEntity, and localize keeps the category list out of the parsed result.
 * Success, error and cache all post MESSAGE_THEME_CATEGORY carrying mClassList through
 * MessageCenter.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;

import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.ThemeCategoryInfo;
import com.obtatec.change.business.theme.model.ThemeMainIdInfo;
import com.obtatec.change.framework.MessageConstants;
import com.obtatec.change.framework.MessageHelper;
import com.obtatec.change.framework.MessageCenter;
import com.obtatec.change.framework.network.BiDataWrapper;
import com.obtatec.change.framework.util.LogUtil2;

import java.util.List;

public class ThemeCategoryRequestEntity extends ThemeIdinfoRequestEntity {

    /**
     * List carried by every message. getLocalCache fills it and, after a server reply, localize
     * replaces it.
     */
    private List<ThemeCategoryInfo> mClassList;
    private BaseDataBaseDelegator<ThemeCategoryInfo> mClassDelegator;
 private String TAG  = ThemeCategoryRequestEntity.class.getSimpleName();
    public ThemeCategoryRequestEntity(Context context, BiDataWrapper.BIRequestType reqType) {
        super(context, reqType);
        mClassDelegator = ThemeDelegatorFactory
                    .getInstance().getClassificationDlgtor();
    }

    @Override
    public void getRequestEntity() {
        // The return value is ignored; the call is made to fill mClassList.
        getLocalCache();
        if(mClassList.isEmpty()){
            // The fetch runs on the shared pool, so this method returns at once. With cached rows,
            // the message is sent on the caller's thread instead.
            REQUEST_EXCUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    sendRequest();
                }
            });
        }else{
            generateCacheMsg();
			sendMessage();
        }
    }

    @Override
    public void sendRequest() {
        super.sendRequest();
    }

    @Override
    public void localize() {
        super.localize();
        // Must follow super.localize and precede generateSuccessMsg, which reads this field.
        mClassList = mParsedServerData.mCategoryList;
    }

    @Override
    public void deSerialize() {
        super.deSerialize();
    }

    @Override
    public ThemeMainIdInfo getLocalCache() {
       // Stores the table's rows in mClassList and returns null, so callers read the field rather
       // than the return value.
       mClassList = mClassDelegator.getResult(null, null, null);
       return null;
    }

    @Override
    protected void clearCache() {
        super.clearCache();
    }

    @Override
    protected void sendMessage() {
        LogUtil2.logDebug(TAG, "sendMessage mMsg:" + mMsg);
        if (mMsg != null) {
            MessageCenter.getInstance().send(mMsg);
        }
    }

    @Override
    protected void generateSuccessMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_CATEGORY,
                mClassList, 0, 0);
    }

    @Override
    protected void generateErrorMsg() {
        // On error the same message is posted with whatever mClassList holds. After a failed first
        // fetch, that is the empty list read from the table.
        mMsg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_CATEGORY,
                mClassList, 0, 0);
    }

    @Override
    protected void generateCacheMsg() {
        mMsg = MessageHelper.obtainMessage(MessageConstants.MESSAGE_THEME_CATEGORY,
                mClassList, 0, 0);
    }

    @Override
    protected boolean isExpired() {
        // The cache never expires here; only an empty table triggers a fetch.
        return false;
    }

    @Override
    protected void onReceiveError() {
        super.onReceiveError();
    }
    
}
