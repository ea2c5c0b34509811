/*
 * Turns the user's dialog choice into UpgradeManager actions; both choices end the run and keep
 * the apk file on disk.
 */
package com.obtatec.module.wifiupgrade;

/**
 * 确认对话框监听事件支配器
 */
class ConfirmDialogListenerImpl implements ConfirmDialogListener {
    final UpgradeManager upgradeManager;
    
    ConfirmDialogListenerImpl(UpgradeManager manager) {
        this.upgradeManager = manager;
    }

    @Override
    public void onIgnore() {
        upgradeManager.isPreparedToInstall = false;
        upgradeManager.onEnd(false, "showConfirmDialog.onIgnore");
    }

    @Override
    public void onConfirm() {
        upgradeManager.isPreparedToInstall = false;
        // startInstall must read localApkPath before onEnd clears it; if the run already ended,
        // the path is null and startInstall returns at once.
        upgradeManager.startInstall(upgradeManager.localApkPath);
        upgradeManager.onEnd(false, "showConfirmDialog.onConfirm");
    }

}
