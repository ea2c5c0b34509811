/*
 * Routes check outcomes to UpgradeManager: a failed check or no update ends the run and deletes
 * any pending apk, while a newer version goes on to the local-or-download step.
 */
package com.obtatec.module.wifiupgrade;

/**
 * 检查结果支配器
 */
class CheckVersionListenerImpl implements CheckVersionListener {
    final UpgradeManager upgradeManager;
    
    CheckVersionListenerImpl(UpgradeManager manager) {
        this.upgradeManager = manager;
    }

    @Override
    public void onShouldEnd() {
        // Saving 0 lifts StartCheckTask's two-day throttle, so a failed check is retried on the
        // next Wi-Fi connect.
        WifiUpgradeUtils.saveLastCheckTime(upgradeManager.mLauncher, 0);
        upgradeManager.onEnd(true, "ICheckVersionListener.onShouldEnd");
    }

    @Override
    public void onHasNoNewVersion() {
        upgradeManager.onEnd(true, "ICheckVersionListener.onHasNoNewVersion");
    }

    @Override
    public void onNewVersion(String newVersionNumInServer) {
        upgradeManager.onHasNewVersionInServer(newVersionNumInServer);
    }  
}
