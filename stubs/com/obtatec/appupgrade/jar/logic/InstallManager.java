// Stand-in for the vendor upgrade SDK (com.obtatec.appupgrade.jar.logic.InstallManager): install request and callback.
package com.obtatec.appupgrade.jar.logic;

public class InstallManager {
    public interface InstallCallBack {
        void onError(int errorCode);

        void onResult(boolean success);
    }

    public static class Request {
        public InstallCallBack callBack;
        public String apkPath;
        public boolean installShield;

        public void setCallBack(InstallCallBack callBack) {
            this.callBack = callBack;
        }

        public void setInstallApkPath(String path) {
            apkPath = path;
        }

        public void setInstallShield(boolean shield) {
            installShield = shield;
        }
    }
}
