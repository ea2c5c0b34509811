/*
 * Finds plugin APKs and hands each one to addPlugin with a Context wrapper that has its own
 * AssetManager, Resources and Theme. Plugins come either from installed packages that answer a
 * service intent or from archive files under a directory tree. It also copies bundled plugin
 * assets to disk, and copies again only when the recorded version name changes or the file is
 * gone. Both scan paths meet in buildModuleApk, which filters each package by whether it is the
 * module package. Every wrapper uses the host context from the constructor as its base and its
 * application context.
 */
package com.selrorix.plugin.module.abs;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Build;
import android.view.LayoutInflater;

import com.fenrovel.logging.Logger;
import com.fenrovel.logging.LoggerFactory;
import com.selrorix.plugin.module.IPluginLoader;
import com.selrorix.plugin.module.ModuleFactory;
import com.selrorix.plugin.module.tools.ModuleFileUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

public abstract class AbstractPluginLoader implements IPluginLoader {

    /**
     * Host context: the base of every plugin wrapper and the source of the private "plugin"
     * directory and the copy-version preferences.
     */
    final Context context;

    private final Logger log = LoggerFactory.getLogger(AbstractPluginLoader.class);

    public AbstractPluginLoader(Context context) {
        this.context = context;
    }

    /**
     * Depth-first walk: each regular file ending in ".apk" is parsed, each subdirectory is walked
     * in turn, and any other file is skipped. A null listing, from a non-directory or an
     * unreadable directory, ends that branch without an error.
     */
    private void findDir(File dir, Context context, PackageManager packageManager, boolean isHost) {
        File[] fs = dir.listFiles();
        if (fs != null) {
            for (File f : fs) {
                if (f.isFile() && f.getName().endsWith(".apk")) {
                    String path = f.getAbsolutePath();
                    log.info("apk:{} length:{}", path, f.length());
                    // getPackageArchiveInfo gives null for files it cannot parse; those are
                    // skipped without a log line.
                    PackageInfo info = packageManager.getPackageArchiveInfo(path, PackageManager.GET_META_DATA);
                    if (info != null) {
                        // sourceDir is set to the scanned path because buildModuleApk reads it
                        // both as the asset path and as getPackageResourcePath.
                        info.applicationInfo.sourceDir = path;
                        buildModuleApk(info, isHost);
                    }
                } else if (f.isDirectory()) {
                    findDir(f, context, packageManager, isHost);
                }
            }
        }
    }

    /**
     * Builds per-plugin directories and a resource-aware context, then passes them to addPlugin
     * only when the host filter matches. A null packageInfo is ignored. Any exception, including
     * reflection failures, is logged and that plugin is skipped.
     */
    @Override
    public void buildModuleApk(final PackageInfo packageInfo, boolean isHostPlugin) {

        if (packageInfo != null) {
            final String packageName = packageInfo.packageName;
            try {
                String basePath = context.getDir("plugin", Context.MODE_PRIVATE).getAbsolutePath();

                int versionCode = packageInfo.versionCode;

                String hostName = ModuleFactory.getHostName();
                // The layout is per host and per version. For example, host "h", package "p.q" and
                // versionCode 3 give <plugin>/h/p.q_3/ with dex/ and lib/ inside, so a new version
                // never shares output folders with an old one.
                String path = basePath + "/" + hostName + "/" + packageName + "_" + versionCode + "/";
                File dexOutputDir = new File(path + "dex/");
                // mkdirs results are not checked; a directory that already exists is fine.
                dexOutputDir.mkdirs();
                File libDir = new File(path + "lib/");
                libDir.mkdirs();
                // The AssetManager is created reflectively and pointed at the plugin APK through
                // addAssetPath, so resource lookups resolve against the plugin's own package.
                final AssetManager assetManager = AssetManager.class.newInstance();
                AssetManager.class.getDeclaredMethod("addAssetPath", String.class).invoke(assetManager,
                        packageInfo.applicationInfo.sourceDir);
                Class<Resources> clazz = Resources.class;
                Resources hostResources = context.getResources();
                // The host's display metrics and configuration are reused, so plugin resources are
                // chosen for the same screen and locale as the host.
                final Resources pluginResources = clazz.getConstructor(
                        AssetManager.class,
                        hostResources.getDisplayMetrics().getClass(),
                        hostResources.getConfiguration().getClass())
                        .newInstance(assetManager, hostResources.getDisplayMetrics(),
                                hostResources.getConfiguration());
                final Resources.Theme theme = pluginResources.newTheme();
                // Delegates to the host context except for assets, resources, theme, package name,
                // resource path, layout inflater, class loader and application context.
                ContextWrapper contextWrapper = new ContextWrapper(context) {
                    @Override
                    public AssetManager getAssets() {
                        return assetManager;
                    }

                    @Override
                    public Resources getResources() {
                        return pluginResources;
                    }

                    @Override
                    public Resources.Theme getTheme() {
                        return theme;
                    }

                    @Override
                    public String getPackageName() {
                        // The module package reports the host's package name; every other plugin
                        // reports its own.
                        return "com.selrorix.plugin.module".equals(packageName) ? AbstractPluginLoader.this.context
                                .getPackageName() : packageInfo.packageName;
                    }

                    @Override
                    public String getPackageResourcePath() {
                        return packageInfo.applicationInfo.sourceDir;
                    }

                    @Override
                    public Object getSystemService(String name) {
                        // Only the layout inflater is special-cased. cloneInContext(this) makes
                        // inflated views resolve resources and theme through this wrapper rather
                        // than the host.
                        if (!Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
                            return super.getSystemService(name);
                        }

                        return ((LayoutInflater) super.getSystemService(name)).cloneInContext(this);
                    }

                    @Override
                    public ClassLoader getClassLoader() {
                        // Classes are always loaded through the module plugin's loader from
                        // ModuleFactory, looked up on every call, not through the host loader.
                        return ModuleFactory.getModulePlugin().getClassLoader();
                    }

                    @Override
                    public Context getApplicationContext() {
                        return context;
                    }
                };
                // 根据相关条件添加插件
                // 加载host的插件的 或者 不是host的插件
                if ((isHostPlugin == "com.selrorix.plugin.module".equals(packageName))) {
                    addPlugin(contextWrapper, packageInfo, dexOutputDir.getAbsolutePath(), libDir.getAbsolutePath());
                }

            } catch (Exception e) {
                log.error(e);
            }
        }
    }

    /**
     * Synchronized, so calls on the same loader never copy at the same time. basePath is joined
     * directly to apk, so it must end with a separator.
     */
    @Override
    public synchronized boolean copyPlugin(final String basePath, final String apk) {
        boolean res = false;
        try {
            long t1 = System.currentTimeMillis();
            // From API 11, MODE_MULTI_PROCESS is used so other processes of the app read the
            // stored version.
            final SharedPreferences preferences = context.getSharedPreferences("selrorix_plugin",
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
            String ver = preferences.getString(apk, null);
            String current = ModuleFactory.getVersionName();
            String path = basePath + apk;

            // Copies when the recorded version for this asset differs from
            // ModuleFactory.getVersionName() or the target file is missing. For example, stored
            // "1.0" and current "1.1" force a copy even though the file exists. The current
            // version name must not be null.
            if (!current.equals(ver) || !new File(path).exists()) {
                InputStream inputStream = null;

                try {
                    inputStream = context.getApplicationContext().getAssets()
                            .open("fenrovel/plugin/" + apk);
                } catch (Exception e) {
                    // Fallback name: "x.apk" has length 5, substring(0, 2) gives "x.", and
                    // appending "vlz" yields "x.vlz" in the same asset folder.
                    if (apk.endsWith(".apk")) {
                        try {
                            String base = apk.substring(0, apk.length() - 3);
                            base += "vlz";
                            inputStream = context.getApplicationContext().getAssets()
                                    .open("fenrovel/plugin/" + base);

                        } catch (Exception e1) {
                            // neither the apk nor the vlz asset exists
                        }

                    }
                }

                if (inputStream != null) {
                    log.info("copy plugin name:{}", apk);
                    long dumpTime = System.currentTimeMillis();
                    // The asset is written to a timestamped temporary file and then renamed, so a
                    // partly written copy never sits under the target name.
                    String tmp = path + ".tmp." + dumpTime;
                    ModuleFileUtils.copyFileTo(inputStream, tmp);
                    ModuleFileUtils.rename(tmp, path);
                    log.info("length:{}", new File(path).length());
                    // The version is recorded only after the copy and rename; an exception before
                    // this leaves the old value, and the next call tries again.
                    preferences.edit().putString(apk, current).commit();
                }
                long t2 = System.currentTimeMillis();
                log.debug("copyPlugin end time = {}", (t2 - t1));
                // Set whenever the copy branch runs to its end without an exception; an up-to-date
                // asset or an exception leaves false.
                res = true;
            }
        } catch (Exception e) {
            log.error(e);
        }
        return res;
    }

    @Override
    public void findInstallApk(Context context, boolean isHostPlugin) {
        PackageManager packageManager = context.getPackageManager();
        // An installed plugin is any package exposing a service for this action. Each one goes
        // through buildModuleApk with the same host filter, and a failure on one package is logged
        // without stopping the scan.
        Intent intent = new Intent("com.selrorix.plugin.card");
        final List<ResolveInfo> list = packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA);

        for (ResolveInfo info : list) {
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(info.serviceInfo.packageName,
                        PackageManager.GET_META_DATA);
                // 根据相关条件添加插件
                // 加载host的插件的 或者 不是host的插件
                buildModuleApk(packageInfo, isHostPlugin);
            } catch (Exception e) {
                log.error(e);
            }
        }
    }

    @Override
    public void findUnInstallApk(Context context, final String dir, boolean isHostPlugin) {
        PackageManager packageManager = context.getPackageManager();
        // Walks dir recursively, so uninstalled archive files follow the same buildModuleApk path
        // as installed packages.
        findDir(new File(dir), context, packageManager, isHostPlugin);
    }

}
