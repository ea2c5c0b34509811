/*
 * Forwards upgrade library callbacks to UpgradeManager. Download progress updates the
 * notification, errors reset the download, and operation states 1, 2 and 3 go to onCheckSuccess,
 * onDownloadDone and installApk.
 */
package com.obtatec.change.business.manager;

import com.obtatec.appupgrade.common.IGnAppUpgrade;
import com.obtatec.change.framework.util.LogUtil2;

class UpgradeCallback implements IGnAppUpgrade.CallBack {

	final UpgradeManager host;
	UpgradeCallback( UpgradeManager manager ) {
		host = manager;
	}
	@ Override
    public void onDownLoading(int maxValue, int progress, String v) {
        host.updateDownloadProgress( maxValue, progress);
    }

	@Override
	public void onError(int error, String clientName) {
		LogUtil2.logDebug( "UpgradeManager", "onError error "+ error + " clientName " + clientName);
		host.onDownloadError();
	}
	@Override
	public void onOperationStateChange(int state, String nv) {
		LogUtil2.logDebug( "UpgradeManager", "OperationStateChange state = " + state );
		switch(state) {
		case 1:
			host.onCheckSuccess();
			break;
		case 2:
			host.onDownloadDone();
			break;
		case 3:
			host.installApk();
			break;
		// Any other state is only logged.
		default:
			break;
		}
	}
}
