/*
 * Asks the upnew endpoint for superscript information on REQUEST_EXCUTOR and stores the time of
 * the request in the default SharedPreferences under "miss_request_time" once execGet returns. The
 * parsed SuperscriptInfo goes into the superscript table. If the table already held a record with
 * the same unique id, that record is written back in place of the new one. No message is ever
 * produced: every generate method sets mMsg to null and sendMessage does nothing.
 */
package com.obtatec.change.business.theme.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.business.JsonParseUtil;
import com.obtatec.change.business.base.BaseDataBaseDelegator;
import com.obtatec.change.business.theme.delegator.ThemeDelegatorFactory;
import com.obtatec.change.business.theme.model.SuperscriptInfo;
import com.obtatec.change.framework.util.LogUtil2;

public class ThemeMissInfoRequestEntity extends ThemeBaseRequestEntity<SuperscriptInfo> {
    private String TAG = ThemeMissInfoRequestEntity.class.getSimpleName();
    private BaseDataBaseDelegator<SuperscriptInfo> mScriptDlt;

    public ThemeMissInfoRequestEntity(Context context) {
        super(context);
        mScriptDlt  = ThemeDelegatorFactory.getInstance().getScriptDlg();
    }

    @Override
    protected boolean isExpired() {
       return false;
    }

    @Override
    protected void clearCache() {
        mScriptDlt.clear();
    }

    @Override 
    public void getRequestEntity() {
        sendRequest();
    }

    @Override
    protected void sendRequest() {
        // Building the URL and running the request happen on the executor thread, so
        // getRequestEntity returns at once.
        REQUEST_EXCUTOR.submit(new Runnable() {

            @Override
            public void run() {
                String params = mParamsGettor.getDevicesCharater();
                String url = mServerRootUrl + "/indexserver/upnew" + params;
                LogUtil2.logDebug(TAG, "sendRequest url=" + url);

                mRequest.mUrl = url;
                mHttpRequester.execGet();
                SharedPreferences msharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
                SharedPreferences.Editor et = msharedPreferences.edit();
                et.putLong("miss_request_time", System.currentTimeMillis());
                et.commit();
            }
        });
    }

    @Override
    protected void localize() {
        // The lookup must come before clearCache, because clearing removes the record being looked
        // for; it matches the unique_id column against the parsed mUniqueSince.
        SuperscriptInfo item = mScriptDlt.getItem(mParsedServerData.mUniqueSince, "unique_id");
        LogUtil2.logDebug(TAG, "localize mFormattedServerData=" + mParsedServerData);
        clearCache();
        // After clearing, exactly one record is inserted: the new server data when no match was
        // found, otherwise the previously stored record, which takes precedence over the fresh
        // copy.
        if(item == null) {
            mScriptDlt.insertItem(mParsedServerData);
        } else {            
            mScriptDlt.insertItem(item);
        }
    }

    @Override
    protected void deSerialize() {
        mParsedServerData = JsonParseUtil.getInstance().parseScript(mServerResult);
    }

    @Override
    protected SuperscriptInfo getLocalCache() {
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
}
