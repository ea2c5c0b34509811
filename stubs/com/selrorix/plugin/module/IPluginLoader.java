package com.selrorix.plugin.module;

import android.content.Context;
import android.content.pm.PackageInfo;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): finds and loads module APKs. */
public interface IPluginLoader {

    boolean copyPlugin(String basePath, String apk);

    void buildModuleApk(PackageInfo packageInfo, boolean isHostPlugin);

    void findInstallApk(Context context, boolean isHostPlugin);

    void findUnInstallApk(Context context, String dir, boolean isHostPlugin);

    void addPlugin(Context context, PackageInfo info, String rootDir, String cacheDirName);
}
