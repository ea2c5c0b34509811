/*
 * Forwards the library's version-check callbacks to a CheckVersionListener, reading the server
 * version from the helper's IAppUpgrade and clearing the helper's check manager once a result
 * arrives.
 */
package com.obtatec.module.wifiupgrade;

import android.util.Log;

import com.android.launcher2.DebugLog;
import com.obtatec.appupgrade.jar.logic.CheckManager;

/**
 * 版本结果监听支配器
 */
class CheckCallbackAdapter implements CheckManager.CheckCallBack {
    final AppUpgradeHelper appHelper;
    final CheckVersionListener listener;
    
    CheckCallbackAdapter(AppUpgradeHelper helper, CheckVersionListener callBack) {
       this.appHelper = helper; 
       this.listener = callBack;
    }


    @Override
    public void onError(int errorCode) {
        DebugLog.e("WifiAutoUpgrade.CheckDownloadHelper", "checkAppVersion error and errorCode = " + errorCode);
        // Every error code is treated alike and ends the run.
        listener.onShouldEnd();
    }

    @Override
    public void onResult(boolean hasVersion) {
        Log.d("WifiAutoUpgrade.CheckDownloadHelper", "checkAppVersion onResult" + "hasVersion=" + hasVersion);
        if (hasVersion) {
            String newVersionNumInServer = appHelper.appUpgrade.getVersionInfo().getNewVersionNum();
            listener.onNewVersion(newVersionNumInServer);
        } else {
            listener.onHasNoNewVersion();
        }
        // Cleared after the listener runs so AppUpgradeHelper.end no longer cancels a finished
        // check.
        appHelper.mCheckVersionManager = null;
    }
}
