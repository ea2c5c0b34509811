/*
 * Runs on its own thread per Wi-Fi connect: waits five seconds, stops if the last check was under
 * two days ago or Wi-Fi is no longer connected, and otherwise posts message 1 so the check starts
 * on mHandler's thread.
 */
package com.obtatec.module.wifiupgrade;

import android.os.Message;

import com.android.launcher2.DebugLog;
import com.android.launcher2.BitmapUtils;

/**
 * 延迟检查距上次检查的间隔和wifi状态，满足条件时通知开始自动更新
 */
class StartCheckTask implements Runnable {
    final UpgradeManager upgradeManager;

    StartCheckTask(UpgradeManager manager) {
        this.upgradeManager = manager;
    }

    @Override
    public void run() {
        try {
            // An interrupted sleep is only logged; the checks below still run.
            Thread.sleep(5 * 1000);
        } catch (Exception e) {
            DebugLog.d("WifiAutoUpgrade.UpgradeManager", "startCheck e=" + e.getMessage());
        }
        // 172800000 ms is two days; Math.abs also throttles when the saved time lies ahead of the
        // clock, and a saved 0 never throttles.
        if (Math.abs(System.currentTimeMillis() - WifiUpgradeUtils.getLastCheckTime(upgradeManager.mLauncher)) < 172800000L) {
            return;
        }
        if (!BitmapUtils.isWifiConnected(upgradeManager.mLauncher)) {
            DebugLog.d("WifiAutoUpgrade.UpgradeManager", "startCheck wifi is not ok");
            return;
        }
        DebugLog.d("WifiAutoUpgrade.UpgradeManager", "startCheck wifi is ok");
        final Message message = upgradeManager.mHandler.obtainMessage(1);
        upgradeManager.mHandler.sendMessage(message);
    }
}
