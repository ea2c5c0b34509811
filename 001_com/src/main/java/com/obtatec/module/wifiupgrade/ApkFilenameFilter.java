/*
 * Accepts only names ending in WifiUpgradeUtils.APK_SUFFIX, matched case-sensitively, so
 * UpgradeManager's local scan lists package files alone.
 */
package com.obtatec.module.wifiupgrade;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 文件过滤器
 */
class ApkFilenameFilter implements FilenameFilter {
    final UpgradeManager upgradeManager;

    ApkFilenameFilter(UpgradeManager manager) {
        this.upgradeManager = manager;
    }

    @Override
    public boolean accept(File dir, String filename) {
        return filename.endsWith(WifiUpgradeUtils.APK_SUFFIX);
    }
}
