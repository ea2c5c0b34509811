package com.obtatec.appupgrade.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the vendor app-upgrade SDK's client interface (com.obtatec.appupgrade), which no
 * registry serves. Only the members the store's UpgradeManager calls.
 */
public interface IGnAppUpgrade {

    interface CallBack {
        void onDownLoading(int maxValue, int progress, String version);

        void onError(int error, String clientName);

        void onOperationStateChange(int state, String newVersion);
    }

    void initial(CallBack callBack, Context context, String packageName);

    Runnable checkApkVersion(boolean isAuto, boolean isWifiOnly);

    Runnable downLoadApk();

    Runnable installApk(Activity activity, int requestCode);

    String getNewVersionNum();

    String getReleaseNote();

    long getTotalFileSize();

    boolean isForceMode();

    void setIncUpgradeEnabled(boolean enabled);
}
