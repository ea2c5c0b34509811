package com.obtatec.module.upgrade;

/**
 * Receives results of a version check started by UpgradeManager.
 */
public interface CheckVersionListener {
    void onCheckMessage(CharSequence cs);
    void onNewVersionFound();
    void onNoNewVersion();
}
