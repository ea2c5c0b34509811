/*
 * Abstract API of the download manager, implemented by DownloadAppManagerImpl. Callers init it
 * once with a Context, then start, pause, resume or install by DownloadApp or download id. clear
 * is protected and is reached through releaseInstance.
 */
package com.android.launcher2.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.Map;

public abstract class DownloadAppManager {

    protected abstract void clear();

    public abstract void init(Context context);

    public abstract void startDownload(DownloadApp downloadApp);

    public abstract void checkAndInstall(DownloadApp downloadApp);

    public abstract void installApp(DownloadApp downloadApp);

    public abstract void restoreDownloads(Map appStatus);

    public abstract void pauseDownload(long downloadId);

    public abstract void resumeDownload(long downloadId);
    

    public abstract ArrayList getDownloadingApps();

    public abstract void installFile(DownloadApp downloadApp);
}
