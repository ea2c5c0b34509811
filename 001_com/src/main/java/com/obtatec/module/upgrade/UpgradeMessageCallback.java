/*
 * Turns check results from UpgradeManager into UI on the helper's workspace activity. Messages and
 * the no-version notice become toasts, and a found version opens the upgrade screen through the
 * helper.
 */
package com.obtatec.module.upgrade;

import com.android.launcher2.GnUtils;

/**
 * 监听UpgradeManager执行结果的状态
 * 
 */
class UpgradeMessageCallback implements CheckVersionListener {

	final LauncherUpgradeHelper helper;

	UpgradeMessageCallback(LauncherUpgradeHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onCheckMessage(CharSequence message) {
		// Relies on helper.workspaceFragment being set when the callback arrives.
		GnUtils.showToastMessage(helper.workspaceFragment.getActivity(),
				message.toString());
	}

	@Override
	public void onNewVersionFound() {
		helper.showUpgradeDialog();
	}

	@Override
	public void onNoNewVersion(
			) {
		GnUtils.showToast(helper.workspaceFragment.getActivity(),
				R.string.no_version);
	}

}
