package com.android.launcher2.download;

import android.content.Context;

import java.io.File;

/**
 * Makes the directory that the downloads are written to.
 */
class DownloadInitializer {

    static void init(Context context) {
        new File(StorageUtil.getStoragePath(context)).mkdirs();
    }
}
