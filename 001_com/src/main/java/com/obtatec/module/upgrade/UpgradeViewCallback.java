/*
 * Events an upgrade reports to the launcher's upgrade bar: start, finish, cancel, retry, error and
 * download progress.
 */
package com.obtatec.module.upgrade;

/**
 * launcher与升级栏UI的回调函数
 * 
 */
public interface UpgradeViewCallback {
    void onUpgradeStart();

    void onUpgradeFinish();

    void onUpgradeCancel();

    void onUpgradeRetry();

    void onUpgradeError();

    void onProgress(int progress);

}
