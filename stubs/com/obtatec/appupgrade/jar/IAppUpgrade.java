// Stand-in for the vendor upgrade SDK (com.obtatec.appupgrade.jar.IAppUpgrade): check, download, install.
package com.obtatec.appupgrade.jar;

import com.obtatec.appupgrade.jar.logic.CheckManager;
import com.obtatec.appupgrade.jar.logic.DownloadManager;
import com.obtatec.appupgrade.jar.logic.InstallManager;

public interface IAppUpgrade {
    IManager checkAppVersion(CheckManager.Request request);

    IDownloadManager downloadApk(DownloadManager.Request request);

    void installApk(InstallManager.Request request);

    IVersionInfo getVersionInfo();
}
