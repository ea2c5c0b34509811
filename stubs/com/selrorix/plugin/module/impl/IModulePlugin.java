package com.selrorix.plugin.module.impl;

import com.selrorix.plugin.module.IApplication;

/* Stand-in for the selrorix live-wallpaper SDK (not served anywhere): a loaded module APK. */
public interface IModulePlugin {

    int module_version();

    String getApkPath();

    String getPackageName();

    ClassLoader getClassLoader();

    void buildApplication(IApplication application);
}
