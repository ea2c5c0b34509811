package com.fenrovel.component.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.selrorix.plugin.module.IApplication;
import com.selrorix.plugin.module.impl.IModulePlugin;

import dalvik.system.DexClassLoader;

/*
 * Stand-in for the selrorix SDK's loaded module APK (the SDK is not served anywhere): it keeps the
 * APK's package info and loads its classes. The module APK's own start-up is the SDK's and is not
 * known here, so building the application starts no module.
 */
public class ModulePlugin implements IModulePlugin {

    private final Context context;
    private final PackageInfo info;
    private final String dexDir;
    private final String libDir;
    private ClassLoader classLoader;

    public ModulePlugin(Context context, PackageInfo info, String dexDir, String libDir) {
        this.context = context;
        this.info = info;
        this.dexDir = dexDir;
        this.libDir = libDir;
    }

    @Override
    public int module_version() {
        return info.versionCode;
    }

    @Override
    public String getApkPath() {
        return info.applicationInfo.sourceDir;
    }

    @Override
    public String getPackageName() {
        return info.packageName;
    }

    @Override
    public synchronized ClassLoader getClassLoader() {
        if (classLoader == null) {
            classLoader = new DexClassLoader(getApkPath(), dexDir, libDir, context.getClassLoader());
        }
        return classLoader;
    }

    @Override
    public void buildApplication(IApplication application) {
    }
}
