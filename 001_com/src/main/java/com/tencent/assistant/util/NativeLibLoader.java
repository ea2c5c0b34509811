/*
 * Keeps the app's private lib directory stocked with native libraries, extracting them from the
 * installed APK when the directory is missing or an update is requested.
 */
package com.tencent.assistant.util;

import android.util.Log;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.packages.PackageEntry;
import com.tencent.assistant.packages.PackageMonitor;

import java.io.File;

/**
 * lib目录不存在或需要更新时，从apk中抽取so文件
 */
public class NativeLibLoader {
    /**
     * Both fields are read from AppContext when the class loads, so the context must be ready
     * first.
     */
    private static final String packageName = AppContext.getInstance().getContext().getPackageName();
    private static final String libDir = AppContext.getInstance().getContext().getApplicationInfo().dataDir + "/lib";

    public static void prepareNativeLibs(boolean update) {
        File libPath = new File(libDir);
        // A missing directory is created and filled even when update is false.
        if (!libPath.exists()) {
            libPath.mkdirs();
            Log.w("BaoSo", "not exist lib path:" + libDir);
        } else {
            if (!update) {
                return;
            }
        }

        PackageEntry pkgEntry = PackageMonitor.loadPackageInfo(packageName, true);
        if (pkgEntry != null) {
            File apkFile = new File(pkgEntry.sourceDir);
            if (apkFile.exists() && apkFile.canRead()) {
                NativeLibExtractor.extractSoLibs(apkFile.getAbsolutePath(), libDir);
            }
        }
    }
}
