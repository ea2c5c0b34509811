/*
 * Handler whose message 1, posted by StartCheckTask, runs autoUpgradeUnderWifi on the Looper
 * thread this Handler was built on.
 */
package com.obtatec.module.wifiupgrade;

import android.os.Handler;
import android.os.Message;

/**
 * 异步任务
 */
class UpgradeHandler extends Handler {
    final UpgradeManager upgradeManager;

    UpgradeHandler(UpgradeManager manager) {
        this.upgradeManager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            upgradeManager.autoUpgradeUnderWifi();
        }
        super.handleMessage(msg);
    }
};
