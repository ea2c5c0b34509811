/*
 * Reports install results from the upgrade library back to UpgradeManager. Errors are sent either
 * to the manager's error handling or to a toast, and a successful result clears the manager's
 * pending event type.
 */
package com.obtatec.module.upgrade;

import android.util.Log;

import com.android.launcher2.GnUtils;
import com.android.launcher2.DebugLog;
import com.obtatec.appupgrade.jar.logic.InstallManager;

class InstallResultCallback implements InstallManager.InstallCallBack {

	final UpgradeManager manager;
	/**
	 * 构建函数
	 * @param manager 外部实例
	 */
	InstallResultCallback(UpgradeManager manager) {
		this.manager = manager;
	}

    @Override
    public void onError(int errorCode) {
    	DebugLog.e("LauncherUpgradeManager", "InstallCallBack error and errorCode = "
                + errorCode);
    	// Codes 4002, 4004, 4005 and 4006 go to the manager. Codes 4003 and 4007 show the
    	// download-failure toast, and 4001 shows the wrong-package toast. Other codes are only
    	// logged.
    	if (errorCode == 4004
    	        || errorCode == 4002
    	        || errorCode == 4005
    	        || errorCode == 4006) {
    		manager.onUpgradeError();
    	} else if (errorCode == 4007 
    			|| errorCode == 4003) {
    	    GnUtils.showToast(manager.mContext, R.string.download_fail);
    	} else if (errorCode == 4001) {
    	    GnUtils.showToast(manager.mContext, R.string.install_wrong_package);
    	}
    }

    @Override
    public void onResult(boolean success) {
    	Log.d("LauncherUpgradeManager", "InstallCallBack onResult = " + success);
        if (success) {
        	// Only success clears eventType; a false result leaves it unchanged.
        	manager.eventType = null;
        }
    }

}
