/*
 * Lazily created singleton that holds one MyDownloadManager built from the application's content
 * resolver and package name. initContext must run before getDownloadManager, which throws
 * otherwise.
 */
package com.obtatec.change.business.download;

import android.app.Application;
import android.content.Context;

public class DownloadManagerWrap {
    private MyDownloadManager mDownloadManager;

    private static class DownloadManagerWrapHolder {
        private static DownloadManagerWrap sInstance = new DownloadManagerWrap();
    }

    private DownloadManagerWrap() {
    }

    public static DownloadManagerWrap getInstance() {
        return DownloadManagerWrapHolder.sInstance;
    }

    public void initContext(Context context) {
        if (!(context instanceof Application)) {
            throw new IllegalArgumentException("Context is not application!");
        }
        // The first call creates the manager, and later calls keep it.
        if (mDownloadManager == null) {
            mDownloadManager = new MyDownloadManager(context.getContentResolver(),
                    context.getPackageName());
        }
    }

    public MyDownloadManager getDownloadManager() {
        if (null == mDownloadManager) {
            // Thrown when the manager is used before initContext has created it.
            throw new NullPointerException();
        }
        return mDownloadManager;
    }
}
