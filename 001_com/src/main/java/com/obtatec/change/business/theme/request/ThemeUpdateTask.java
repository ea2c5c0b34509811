/*
 * Runnable that builds the upnew URL with the common params, runs the GET through the entity's
 * httpTask and then records the current time under miss_request_time in the default shared
 * preferences. The time is saved after execGet returns, and commit writes it synchronously.
 */
package com.obtatec.change.business.theme.request;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.obtatec.change.framework.util.LogUtil2;

class ThemeUpdateTask implements Runnable {
    final ThemeUpdateRequestEntity mEntity;

    ThemeUpdateTask(ThemeUpdateRequestEntity entity) {
        mEntity = entity;
    }
    
    @Override
    public void run() {
        String params = mEntity.urlBuilder.appendCommonParams("?");
        String request = BaseRequestEntity.BASE_URL + "/indexserver/upnew" + params;
        LogUtil2.logDebug(mEntity.TAG, "sendRequest url=" + request);
        mEntity.httpRequest.mUrl = request;
        mEntity.httpTask.execGet();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mEntity.mContext).edit();
        editor.putLong("miss_request_time", System.currentTimeMillis());
        editor.commit();
    }
}
