package com.obtatec.appupgrade.common;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the vendor app-upgrade SDK's factory. There is no upgrade server here: a check
 * reports "no new version" (error 0) to the caller's CallBack, and download/install do nothing.
 */
public class FactoryAppUpgrade {
    private static IGnAppUpgrade sUpgrade;

    public static synchronized IGnAppUpgrade getGnAppUpgrade() {
        if (sUpgrade == null) {
            sUpgrade = new NoUpgrade();
        }
        return sUpgrade;
    }

    /** The client the launcher's upgrade screens use; see LocalAppUpgrade. */
    public static com.obtatec.appupgrade.jar.IAppUpgrade getAppUpgrade(Context context, String packageName) {
        return new LocalAppUpgrade(context, packageName);
    }

    public static synchronized void destoryGnAppUpgrade() {
        sUpgrade = null;
    }

    static class NoUpgrade implements IGnAppUpgrade {
        private CallBack mCallBack;
        private String mPackageName;

        public void initial(CallBack callBack, Context context, String packageName) {
            mCallBack = callBack;
            mPackageName = packageName;
        }

        public Runnable checkApkVersion(boolean isAuto, boolean isWifiOnly) {
            return new Runnable() {
                public void run() {
                    if (mCallBack != null) {
                        mCallBack.onError(0, mPackageName);
                    }
                }
            };
        }

        public Runnable downLoadApk() {
            return checkApkVersion(false, false);
        }

        public Runnable installApk(Activity activity, int requestCode) {
            return checkApkVersion(false, false);
        }

        public String getNewVersionNum() {
            return null;
        }

        public String getReleaseNote() {
            return null;
        }

        public long getTotalFileSize() {
            return 0;
        }

        public boolean isForceMode() {
            return false;
        }

        public void setIncUpgradeEnabled(boolean enabled) {
        }
    }
}
