/*
 * Keeps a map from package name to PackageEntry for the installed apps and keeps it current. init
 * must run first: it stores the application context that registerReceiver and scanInstalled use,
 * registers the package receiver, and schedules a full ScanTask. Each add, remove or replace call
 * then queues a task on WorkerPool, and that task edits the shared map and notifies listeners.
 * Listeners are read from a queue of weak references, and loadPackageInfo builds a single entry
 * from PackageManager.
 */
package com.tencent.assistant.packages;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.assistant.AppContext;
import com.tencent.assistant.util.WorkerPool;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Package monitor. Listen the installed packages change.
 */
public class PackageMonitor
{
    private ReferenceQueue refQueue = new ReferenceQueue();
    /**
     * Holds Reference objects whose referents are PackageListeners; every reader unwraps them with
     * get() and skips any that were collected.
     */
    ConcurrentLinkedQueue listeners = new ConcurrentLinkedQueue();
    /**
     * Each single call is locked; a sequence of calls, such as clear followed by putAll, is not
     * one atomic step.
     */
    Map packages = Collections.synchronizedMap(new HashMap());

    private static PackageMonitor instance = null;

    private static volatile boolean initialized = false;

    private Context context;
    /**
     * scanInstalled resets this at the start of each scan and sets it when a package is new or
     * updated or when the count differs.
     */
    private boolean changed = false;
    private PackageChangeReceiver receiver = new PackageChangeReceiver(this);

    private PackageMonitor()
    {
    }

    /**
     * The method is synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized PackageMonitor getInstance()
    {
        if (instance == null)
            instance = new PackageMonitor();

        return instance;
    }

    private void scheduleScan()
    {
        WorkerPool.getInstance().execute(new ScanTask(this));
    }

    private void registerReceiver()
    {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addDataScheme("package");

        context.registerReceiver(receiver, filter);
    }

    final void notifyPackagesLoaded()
    {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            PackageListener listener = (PackageListener) ((Reference) it.next()).get();
            if (listener != null) {
                // Each listener gets its own copy of the values, so later changes to the map do
                // not alter the list it received.
                listener.onPackagesLoaded(new ArrayList(packages.values()));
            }
        }
    }

    final void notifyError()
    {
        Iterator it = listeners.iterator();
        while (it.hasNext()) {
            PackageListener listener = (PackageListener) ((Reference) it.next()).get();
            if (listener != null)
                listener.onError(-1, "unknow error");
        }
    }

    /**
     * Returns null when the package can't be found or the lookup throws; the exception is printed.
     */
    public static PackageEntry loadPackageInfo(String packageName, boolean addInstallTable)
    {
        PackageEntry entry = null;
        PackageInfo packageInfo = null;

        Context c = AppContext.getInstance().getContext();
        PackageManager pm = c.getPackageManager();

        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if(packageInfo != null)
        {
            ApplicationInfo appInfo = packageInfo.applicationInfo;

            entry = new PackageEntry();
            entry.packageName = packageInfo.packageName;
            // A null versionName is stored as "", so consumers always get a non-null string.
            entry.versionName = packageInfo.versionName == null ? "" : packageInfo.versionName;
            entry.versionCode = packageInfo.versionCode;
            entry.sourceDir = appInfo.sourceDir;
            entry.flags = appInfo.flags;
            entry.icon = appInfo.icon;
            entry.label = (appInfo.loadLabel(pm)).toString().trim();
            entry.lastUpdateTime = packageInfo.lastUpdateTime;
        }

        return entry;
    }

    /**
     * Rebuilds the package map, reusing entries from oldList whose lastUpdateTime equals the
     * modification time of the APK file. A null oldList is treated as empty, and the method
     * returns null only when PackageManager gives no list.
     */
    public Map scanInstalled(Map oldList, boolean addInstallTable)
    {
        changed = false;
        if (oldList == null) {
            oldList = new HashMap();
        }
        ApplicationInfo appInfo;
        PackageEntry old;
        PackageInfo packageInfo = null;
        PackageEntry entry = null;
        PackageManager pm = context.getPackageManager();

        Map newList = new HashMap();
        List pkgList = null;
        if ((pkgList = pm.getInstalledPackages(0)) == null)
            return null;

        for (Iterator iter = pkgList.iterator(); iter.hasNext();) {
            packageInfo = (PackageInfo)iter.next();
            appInfo = packageInfo.applicationInfo;

            old = (PackageEntry) oldList.get(packageInfo.packageName);
            File file = new File(appInfo.sourceDir);

            // Example: an entry stored with time T is reused if file.lastModified() is also T, and
            // only its flags are refreshed; otherwise the package is reloaded and marked changed.
            if (old != null && old.lastUpdateTime == file.lastModified()) {
                newList.put(old.packageName, old);
                old.flags = appInfo.flags;
                continue;
            } else {
                changed = true;
                entry = loadPackageInfo(packageInfo.packageName, addInstallTable);
                newList.put(entry.packageName, entry);
            }

            // Reached only for reloaded packages, since reused ones continue above, so the thread
            // yields after each costly lookup.
            Thread.yield();
        }

        // The loop never visits uninstalled packages, so a size drop catches them; for example 10
        // old and 9 new entries with nothing reloaded still sets changed.
        if (newList.size() != oldList.size()) {
            changed = true;
        }

        return newList;
    }

    public void init()
    {
        // The context must be set before registerReceiver and the scan, since both read it.
        context = AppContext.getInstance().getContext();
        registerReceiver();
        scheduleScan();
    }

    /**
     * These handlers only hand a new task to WorkerPool; the tasks, not these methods, change the
     * map and notify listeners.
     */
    public void onPackageAdded(String packageName, boolean replacing)
    {
        WorkerPool.getInstance().execute(new AddTask(this, packageName));
    }

    public void onPackageRemoved(String packageName, boolean replacing)
    {
        WorkerPool.getInstance().execute(new RemoveTask(this, packageName));
    }

    public void onPackageReplaced(String packageName, boolean replacing)
    {
        WorkerPool.getInstance().execute(new ReplaceTask(this, packageName));
    }

}
