// Stand-in for the vendor upgrade SDK (com.obtatec.appupgrade.jar.IDownloadManager): a running download.
package com.obtatec.appupgrade.jar;

public interface IDownloadManager extends IManager {
    void pause();

    void restart();

    String getDownloadPath();
}
