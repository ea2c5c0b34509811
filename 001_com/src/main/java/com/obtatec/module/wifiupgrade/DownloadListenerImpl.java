/*
 * Passes download outcomes to UpgradeManager: completion queues the install prompt, failure ends
 * the run.
 */
package com.obtatec.module.wifiupgrade;

/**
 * 升级监听支配器
 */
class DownloadListenerImpl implements DownloadListener {
    final UpgradeManager upgradeManager;
    
    DownloadListenerImpl(UpgradeManager manager) {
        this.upgradeManager = manager;
    }

    @Override
    public void onShouldEnd() {
        // false means onEnd deletes no file.
        upgradeManager.onEnd(false, "IDownloadListener.onShouldEnd");
    }

    @Override
    public void onDownloadComplete(String downloadPath) {
        upgradeManager.installLocalApk(downloadPath);
    }
}
