/*
 * Continues the upgrade once the traffic tip is confirmed: it shows a progress dialog on the
 * workspace fragment's activity and then starts the version check.
 */
package com.obtatec.module.upgrade;

/**
 * 监听流量提示对话框的状态
 * 
 */
class FluxDialogCallback implements FluxDialogListener {

    final LauncherUpgradeHelper helper;

    FluxDialogCallback(LauncherUpgradeHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onFluxConfirmed() {
        if (helper.upgradeManager != null) {
            // helper.workspaceFragment must be set at this point, since its activity hosts the
            // dialog.
            helper.upgradeManager.showProgressDialog(helper.workspaceFragment.getActivity());
            helper.upgradeManager.startCheckVersion();
        }
    }

}
