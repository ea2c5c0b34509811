/*
 * Receives the outcome of an upgrade-library version check and passes it on to the UpgradeManager
 * that created it. Both callbacks first dismiss the manager's check dialog. Then, unless the
 * manager is silent or has no listener, they report to its CheckVersionListener. When a version is
 * found, the version number and both forms of release note are copied into the manager before the
 * listener is told.
 */
package com.obtatec.module.upgrade;

import com.android.launcher2.DebugLog;
import com.obtatec.appupgrade.jar.IVersionInfo;
import com.obtatec.appupgrade.jar.logic.CheckManager;

class CheckResultCallback implements CheckManager.CheckCallBack {

	final UpgradeManager manager;
	/**
	 * 构建函数
	 * @param manager 外部实例
	 */
	CheckResultCallback(UpgradeManager manager) {
		this.manager = manager;
	}

    @Override
    public void onError(int errorCode) {
    	DebugLog.e("LauncherUpgradeManager", "CheckCallBack error and errorCode = "
                + errorCode);
    	manager.dismissCheckNewVersionDialog();

		// A silent check, or one with no listener, still closes the dialog but shows the user
		// nothing.
		if (manager.silent || manager.checkVersionListener == null) {
			return;
		}
    	// Codes 1001 and 1002 share one message. Any code not listed here is only logged.
    	if (errorCode == 1002
                || errorCode == 1001) {
			manager.checkVersionListener.onCheckMessage(manager.mContext.getText(R.string.no_wifi_info));
    	} else if (errorCode == 3001) {
			manager.checkVersionListener.onCheckMessage(manager.mContext.getText(R.string.server_error));
        } else if (errorCode == 2001) {
			manager.checkVersionListener.onCheckMessage(manager.mContext.getText(R.string.download_no_version));
        }
    }

    @Override
    public void onResult(boolean hasVersion) {
    	manager.dismissCheckNewVersionDialog();
        DebugLog.d("LauncherUpgradeManager", "hasVersion = " + hasVersion);
        if (hasVersion) {
        	if (manager.appUpgrade == null) {
        		return;
        	}
            IVersionInfo versionInfo = manager.appUpgrade.getVersionInfo();
            // Without version info the method returns before updating the manager, so the listener
            // hears nothing at all.
            if (versionInfo != null) {
            	manager.latestVersion = versionInfo.getNewVersionNum();
                manager.releaseNote = versionInfo.getReleaseNote();
                manager.releaseNoteForHtml = versionInfo.getReleaseNoteForHtml();
                DebugLog.d("LauncherUpgradeManager", "mCheckNewVersionListener = "
                        + manager.checkVersionListener);
            } else {
            	return;
            }
            
            if (!manager.silent && manager.checkVersionListener != null) {
            	manager.checkVersionListener.onNewVersionFound();
            }

        } else {
			if (!manager.silent && manager.checkVersionListener != null) {
				manager.checkVersionListener.onNoNewVersion();
			}
        }
    }

}
