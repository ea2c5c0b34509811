/*
 * Keeps process-wide static state about installed apps for the theme code: a lazily queried cache
 * of launcher activities, a parallel list of ResolveWrapper objects, per-category package lists,
 * and brand and system-app flags. The launcher cache is filled by getLauncherActivities or
 * reloadLauncherActivities, and the locked lookups fill it on first use. wrapActivities builds the
 * wrapper list once from a list it is given. addLauncherActivity and removeWrapped edit both lists
 * together, clearCaches drops both so the next call re-queries, and loading the launcher cache
 * also sets changeGridEnabled.
 */
package com.android.theme.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.SystemProperties;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class ThemeAppHelper {
    public static final int MAX_COUNT = 100;
    /**
     * True when the brand property equals the literal, including when the property is unset,
     * because the fallback value is that same literal. It is read once at class load.
     */
    public static final boolean isDefaultBrand = SystemProperties.get(
                "ro.product.brand", "GiONEE")
                .equals("GiONEE");
    public static List browserPackages = new ArrayList();
    public static List contactsPackages = new ArrayList();
    public static List messagingPackages = new ArrayList();
    public static List galleryPackages = new ArrayList();

    /**
     * Cached result of the launcher-intent query, handed out as-is by getLauncherActivities; null
     * means not loaded yet.
     */
    private static List launcherActivities;
    // list of ResolveWrapper objects
    private static List wrappedActivities;

    /**
     * Written by filterChangeGridActivity on each launcher load; it stays true until the first
     * load.
     */
    private static boolean changeGridEnabled = true;
    /**
     * When true, isSystemApp reports every app as a system app.
     */
    private static boolean romThemeOverride = false;
    private static String brandLowerCase;
    /**
     * Guards the cached lists in the methods that synchronize on it. The load, wrap and clear
     * methods do not take it themselves.
     */
    private static Object lock = new Object();

    public static boolean isRomThemeOverride() {
        return romThemeOverride;
    }

    /**
     * Finds the first entry whose package and class both equal the component and removes it from
     * the given list, returning that same list. A list with no match comes back unchanged.
     */
    private static List removeActivity(Context context, List resolveActivities, ComponentName remove) {
        int rSize = resolveActivities.size();
        int i;

        int index = -1;
        for (i = 0; i < rSize; i++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveActivities.get(i);
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            String pkgName = activityInfo.packageName;
            String className = activityInfo.name;
            if (pkgName.equals(remove.getPackageName()) && className.equals(remove.getClassName())) {
                index = i;
                break;
            }
        }

        // Drop the first activity matching the given component, if any.
        if (index > -1)
            resolveActivities.remove(index);
        return resolveActivities;
    }

    /**
     * Does the same in-place removal as removeActivity, but matches on a fixed package name alone,
     * so only that package's first activity is removed even if it has several.
     */
    private static List removeChangeApp(Context context, List resolveActivities) {
        int rSize = resolveActivities.size();

        int index = -1;
        for (int i = 0; i < rSize; i++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveActivities.get(i);
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            String pkgName = activityInfo.packageName;
            if (pkgName.equals("com.obtatec.change")) {
                index = i;
                break;
            }
        }

        // Drop the first activity of the theme change app, if any.
        if (index > -1)
            resolveActivities.remove(index);
        return resolveActivities;
    }

    /**
     * Performs a stable partition: system packages first, then the rest, each in original order,
     * so [A user, B system, C user] becomes [B, A, C]. Entries whose package lookup throws are
     * dropped, so the result can be shorter than the input. The input list is rewritten and
     * returned.
     */
    private static List sortSystemFirst(PackageManager packageManager, List resolveActivities) {
        int size = resolveActivities.size();

        List systemAppList = new ArrayList();
        List notSystemAppList = new ArrayList();

        for (int i = 0; i < size; i++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveActivities.get(i);
            String pkgName = resolveInfo.activityInfo.packageName;

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                if (isSystemPackage(packageInfo)) {
                    systemAppList.add(resolveInfo);
                } else {
                    notSystemAppList.add(resolveInfo);
                }
            } catch (Exception e) {
            }
        }

        resolveActivities.clear();
        resolveActivities.addAll(systemAppList);
        resolveActivities.addAll(notSystemAppList);
        systemAppList.clear();
        notSystemAppList.clear();
        return resolveActivities;
    }

    /**
     * Keeps only system packages, in original order, by rewriting the given list; an entry whose
     * lookup fails is dropped too.
     */
    private static List filterSystemApps(PackageManager packageManager, List resolveActivities) {
        int rSize = resolveActivities.size();

        List systemAppList = new ArrayList();
        for (int i = 0; i < rSize; i++) {
            ResolveInfo resolveInfo = (ResolveInfo) resolveActivities.get(i);
            String pkgName = resolveInfo.activityInfo.packageName;

            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
                if (isSystemPackage(packageInfo)) {
                    systemAppList.add(resolveInfo);
                }
            } catch (Exception e) {
            }
        }

        resolveActivities.clear();
        resolveActivities.addAll(systemAppList);
        systemAppList.clear();
        return resolveActivities;
    }

    /**
     * Counts both preinstalled apps and updated preinstalled apps; isSystemApp checks FLAG_SYSTEM
     * alone.
     */
    private static boolean isSystemPackage(PackageInfo pkgInfo) {
        return (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ||
            (pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * If this app counts as a system app (or the override is set), this enables the grid feature
     * and removes this app's own grid activity from the launcher list. Otherwise it disables the
     * feature and keeps the list whole. An exception leaves the list as it was and can skip the
     * flag update.
     */
    private static List filterChangeGridActivity(Context context, List resolveActivities) {
        try {
            if (isSystemApp(context.getApplicationContext().getApplicationInfo())) {
                setChangeGridEnabled(true);
                resolveActivities = ThemeAppHelper
                        .removeActivity(context, resolveActivities, new ComponentName(
                                context.getPackageName(), "com.obtatec.change.activity.ChangeGridActivity"));
            } else {
                setChangeGridEnabled(false);
            }
        } catch (Exception e) {
        }

        return resolveActivities;
    }

    private static void setChangeGridEnabled(boolean enabled) {
        changeGridEnabled = enabled;
    }

    /**
     * The override short-circuits the flag check, so with it set any ApplicationInfo passes.
     */
    public static boolean isSystemApp(ApplicationInfo applicationInfo) {
        return isRomThemeOverride() || (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
    }

    public static void setRomThemeOverride(boolean override) {
        ThemeAppHelper.romThemeOverride = override;
    }

    /**
     * Returns String.compareTo of the installed version name against a fixed version. The result
     * is 0 when they are equal, when the package is missing, when it has no version name, or on
     * any lookup error; a version name of 6.0.5, for example, gives a positive value.
     */
    private static int compareChangeAppVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        String targetPackage = "com.obtatec.change";
        int returnValue = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(targetPackage, 0);
            if (null != packageInfo) {
                String versionName = packageInfo.versionName;
                if (null != versionName) {
                    returnValue = versionName.compareTo("6.0.4");
                }
            }
        } catch (Exception e) {
            Log.i("MatcherMutils", "isUseRomThemeApp e = " + e);
        }
        return returnValue;
    }

    /**
     * Tests for exact membership in PackageConstants.PRESET_APP_PACKAGES.
     */
    public static boolean isInSpecialList(String compCls){
        boolean isIn=false;
        int length=PackageConstants.PRESET_APP_PACKAGES.length;
        for(int i=0;i<length;i++){
            if(PackageConstants.PRESET_APP_PACKAGES[i].equals(compCls)){
                isIn=true;
                break;
            }
        }
        return isIn;
    }

    /**
     * Null, empty and whitespace-only names all count as blank.
     */
    public static boolean isBlank(String name) {
        return name == null || "".equals(name.trim());
    }

    /**
     * Does a linear scan of the collected list; a null name or an empty list gives false. The
     * messaging, contacts and gallery checks below follow the same pattern.
     */
    public static boolean isBrowserPackage(String packageName) {
        if (browserPackages.isEmpty() || null == packageName) {
            return false;
        }
        for (int i = 0; i < browserPackages.size(); i++) {
            if (packageName.equals(browserPackages.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMessagingPackage(String packageName) {
        if (messagingPackages.isEmpty() || null == packageName) {
            return false;
        }
        for (int i = 0; i < messagingPackages.size(); i++) {
            if (packageName.equals(messagingPackages.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isContactsPackage(String packageName) {
        if (contactsPackages.isEmpty() || null == packageName) {
            return false;
        }
        for (int i = 0; i < contactsPackages.size(); i++) {
            if (packageName.equals(contactsPackages.get(i))) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGalleryPackage(String packageName) {
        if (galleryPackages.isEmpty() || null == packageName) {
            return false;
        }
        for (int i = 0; i < galleryPackages.size(); i++) {
            if (packageName.equals(galleryPackages.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The query intent carries MAIN, LAUNCHER and the browser category, and an activity must
     * declare every category on an intent to resolve. Each call appends to browserPackages, so
     * calling it twice lists each package twice.
     */
    public static void loadBrowserPackages(Context context) {
        PackageManager packageManager = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        collectBrowserPackages(packageManager, mainIntent);
    }

    /**
     * Adds its category to the caller's intent before querying, which changes the passed intent;
     * reusing it for another category would require both categories.
     */
    private static void collectBrowserPackages(PackageManager packageManager, Intent intent) {
        intent.addCategory("android.intent.category.APP_BROWSER");
        List allBrowserPackages = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (allBrowserPackages != null) {
            int size = allBrowserPackages.size();
            for (int i = 0; i < size; i++) {
                ResolveInfo resolveInfo = (ResolveInfo) allBrowserPackages.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                browserPackages.add(packageName);
            }
        }
    }

    private static void collectMessagingPackages(PackageManager packageManager, Intent intent) {
        intent.addCategory("android.intent.category.APP_MESSAGING");
        List allMessagingPackages = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (allMessagingPackages != null) {
            int size = allMessagingPackages.size();
            for (int i = 0; i < size; i++) {
                ResolveInfo resolveInfo = (ResolveInfo) allMessagingPackages.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                messagingPackages.add(packageName);
            }
        }
    }

    private static void collectContactsPackages(PackageManager packageManager, Intent intent) {
        intent.addCategory("android.intent.category.APP_CONTACTS");
        List allContactsPackages = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (allContactsPackages != null) {
            int size = allContactsPackages.size();
            for (int i = 0; i < size; i++) {
                ResolveInfo resolveInfo = (ResolveInfo) allContactsPackages.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                contactsPackages.add(packageName);
            }
        }
    }

    private static void collectGalleryPackages(PackageManager packageManager, Intent intent) {
        intent.addCategory("android.intent.category.APP_GALLERY");
        List allGalleryPackages = packageManager.queryIntentActivities(intent,
                PackageManager.GET_ACTIVITIES);
        if (allGalleryPackages != null) {
            int size = allGalleryPackages.size();
            for (int i = 0; i < size; i++) {
                ResolveInfo resolveInfo = (ResolveInfo) allGalleryPackages.get(i);
                String packageName = resolveInfo.activityInfo.packageName;
                galleryPackages.add(packageName);
            }
        }
    }

    /**
     * Returns the first launcher activity of the package in query order, or null if there is none;
     * a package with several launcher activities yields only one.
     */
    public static ComponentName findLauncherComponent(Context context, String packagename) {
        synchronized (lock) {
            if (null == launcherActivities) {
                reloadLauncherActivities(context);
            }

            Iterator iterator = launcherActivities.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                ActivityInfo activityInfo = resolveInfo.activityInfo;

                String pkgName = activityInfo.packageName;
                String className = activityInfo.name;
                if (pkgName.equals(packagename)) {
                    return new ComponentName(pkgName, className);
                }
            }

            return null;
        }
    }

    /**
     * Both package and class must match exactly. The cache is loaded on first use while the lock
     * is held.
     */
    public static boolean isLauncherActivity(Context context, ComponentName componentName) {
        synchronized (lock) {
            String componentPkg = componentName.getPackageName();
            String componentCls = componentName.getClassName();

            if (null == launcherActivities) {
                reloadLauncherActivities(context);
            }

            Iterator iterator = launcherActivities.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                ActivityInfo activityInfo = resolveInfo.activityInfo;

                String pkgName = activityInfo.packageName;
                String className = activityInfo.name;
                if (pkgName.equals(componentPkg) && className.equals(componentCls)) {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Appends to whichever lists already exist; a list not yet built is left alone.
     */
    public static void addLauncherActivity(ResolveInfo resolveInfo) {
        synchronized (lock) {
            if (null != launcherActivities) {
                launcherActivities.add(resolveInfo);
            }
            if (null != wrappedActivities) {
                wrappedActivities.add(new ResolveWrapper(resolveInfo));
            }
        }
    }

    /**
     * Removes the wrapper and its ResolveInfo from both lists, each only if that list exists;
     * removal uses equals on the stored objects.
     */
    public static void removeWrapped(ResolveWrapper wrapped) {
        synchronized (lock) {
            if (null != launcherActivities) {
                launcherActivities.remove(wrapped.resolveInfo);
            }
            if (null != wrappedActivities) {
                wrappedActivities.remove(wrapped);
            }
        }
    }

    /**
     * Clearing empties the old list object itself, so a list obtained earlier from
     * getLauncherActivities becomes empty. The wrapper list is not rebuilt here and keeps its old
     * entries.
     */
    public static void reloadLauncherActivities(Context context) {
        if (null != launcherActivities) {
            launcherActivities.clear();
            launcherActivities = null;
        }

        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        launcherActivities = filterChangeGridActivity(context,
                (pm.queryIntentActivities(mainIntent, 0)));
    }

    /**
     * Returns the cached list itself, so a caller's edits change the cache. It loads without
     * taking the lock.
     */
    public static List getLauncherActivities(Context context) {
        if (null == launcherActivities) {
            PackageManager pm = context.getPackageManager();
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            launcherActivities = filterChangeGridActivity(context,
                    (pm.queryIntentActivities(mainIntent, 0)));
        }

        return launcherActivities;
    }

    /**
     * Builds wrappers only on the first call after a clear; later calls ignore the argument. For
     * example, passing a five-item list after a three-item build still returns the three wrappers.
     */
    public static List wrapActivities(List activities) {
        Iterator iterator;

        if (null == wrappedActivities) {
            wrappedActivities = new ArrayList();
            iterator = activities.iterator();
            while (iterator.hasNext()) {
                ResolveWrapper wrapped = new ResolveWrapper((ResolveInfo) iterator.next());
                wrappedActivities.add(wrapped);
            }
        }

        return wrappedActivities;
    }

    public static boolean getChangeGridEnabled() {
        return changeGridEnabled;
    }

    /**
     * Computed once. Locale.US keeps lowercasing independent of the device locale, and an unset
     * property yields the fallback literal.
     */
    public static String getBrandLowerCase() {
        if (brandLowerCase == null) {
            String brand = SystemProperties.get("ro.product.brand",
                    "gionee");
            brandLowerCase = brand.toLowerCase(Locale.US);
        }

        return brandLowerCase;
    }

    /**
     * Clears and nulls both lists so the next access re-queries or rebuilds them. It does not take
     * the lock and leaves the category package lists and flags as they are.
     */
    public static void clearCaches() {
        if (null != wrappedActivities) {
            wrappedActivities.clear();
            wrappedActivities = null;
        }
        if (null != launcherActivities) {
            launcherActivities.clear();
            launcherActivities = null;
        }
    }
}
