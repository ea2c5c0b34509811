/*
 * Keeps a process-wide, lazily loaded list of launcher activities and answers lookups against it
 * for the theme matchers. getAllApps and resetRomAllsList ask the package manager for
 * ACTION_MAIN/CATEGORY_LAUNCHER activities. initThemeApp then records whether this app counts as a
 * system launcher and, if it does, removes this package's grid activity from the list. Lookups and
 * edits that hold sLock load the list on first use, and clearAllApps sets both caches back to null
 * so the next lookup reloads. A separate list of SuperResolveInfo wrappers is built once from
 * whatever list is first passed in, and initSystemCategoryList collects browser package names for
 * isSystemBrowser.
 */
package com.android.theme.matcher.apkMatcher;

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
import java.util.List;
import java.util.Locale;

public class MatcherUtils {
	
	public static final int BULK_INSERT_MAX_SIZE = 100;
	/**
	 * Built only by getSuperResolveInfoList; null means not built yet, and clearAllApps returns it
	 * to null.
	 */
	private static List<SuperResolveInfo> sSuperResolveInfoList;
	/**
	 * Cached launcher activities; null means not loaded, which the locked lookups answer by
	 * calling resetRomAllsList.
	 */
	private static List<ResolveInfo> sRomAppsList;
	private static String sRomType;
	/**
	 * Filled by initSystemCategoryList, which only ever appends and never clears it.
	 */
	public static List<String> sSystemBrowserList = new ArrayList<String>();
	public static List<String> sSystemContactsList = new ArrayList<String>();
	public static List<String> sSystemMMSList = new ArrayList<String>();
	public static List<String> sSystemGalleryList = new ArrayList<String>();
	/**
	 * Written by initThemeApp each time the launcher list is loaded, so it reflects the most
	 * recent load.
	 */
	private static boolean sIsSystemLauncherApp = true;
	/**
	 * Guards both cached lists in the lookup, add, remove and clear methods.
	 */
	private static Object sLock = new Object();
	public static final boolean IS_GIONEE_ROM = SystemProperties.get("ro.product.brand", "GiONEE").equals("GiONEE");
	/**
	 * Set from outside through setLauncherState; while true, isSystemLauncherApp returns true for
	 * any app whatever its flags.
	 */
	private static boolean sSystemLauncherState = false;

	private static void setSystemLauncherState(boolean isSystemLauncherApp) {
		sIsSystemLauncherApp = isSystemLauncherApp;
	}
	
	/**
	 * Returns the result recorded by the last list load, not the externally set flag that
	 * getLauncherState reads.
	 */
	public static boolean isSystemLauncher() {
		return sIsSystemLauncherApp;
	}
	
	
	public static String getRomType() {
		if (sRomType == null) {
			// Read once and then cached, falling back to the default when the brand property is
			// missing. Locale.US makes the lowercasing independent of the device locale, so the
			// exact comparison with the lowercase literal in RulesBuilder gives the same result on
			// every device.
			sRomType = SystemProperties.get("ro.product.brand", "gionee").toLowerCase(Locale.US);
		}
		return sRomType;
	}
	
	public static boolean isRomComponentName(Context context, ComponentName componentName) {
		synchronized (sLock) {
			String packageName = componentName.getPackageName();
			String className = componentName.getClassName();
			// The first lookup loads the list while still holding the lock, so concurrent callers
			// wait instead of seeing a partly built list.
			if (sRomAppsList == null) {
				resetRomAllsList(context);
			}
			for (ResolveInfo info : sRomAppsList) {
				ActivityInfo activityInfo = info.activityInfo;
				String romPackageName = activityInfo.packageName;
				String romClassName = activityInfo.name;
				// Package and class must both match; another activity of the same package gives
				// false.
				if (romPackageName.equals(packageName) 
						&& romClassName.equals(className)) {
					return true;
				}
			}
			return false;
		}
	}

	
	public static ComponentName getRomAppComponentName(Context context, String packageName) {
		synchronized (sLock) {
			if (sRomAppsList == null) {
				resetRomAllsList(context);
			}
			ComponentName nullComponentName = null;
			for (ResolveInfo info : sRomAppsList) {
				ActivityInfo activityInfo = info.activityInfo;
				String romPackageName = activityInfo.packageName;
				String romClassName = activityInfo.name;
				// Only the package is compared, so the first activity of that package in list
				// order is returned, or null when there is none.
				if (romPackageName.equals(packageName)) {
					return new ComponentName(romPackageName, romClassName);
				}
			}
			return nullComponentName;
		}
	}

	
	public static boolean isGioneeLauncherDefaultComponentName(String standardPackageName) {
		// Linear scan with an exact, case-sensitive string comparison.
		for (int i = 0, size = MatcherRes.sGioneeLauncherDefault.length; i < size; i++) {
			if (MatcherRes.sGioneeLauncherDefault[i].equals(standardPackageName)) {
				return true;
			}
		}
		return false;
	}
	
	
	public static List<SuperResolveInfo> getSuperResolveInfoList(List<ResolveInfo> resolveInfos) {
		// The list is built only on the first call. Later calls return the cached list and ignore
		// their argument until clearAllApps resets it to null.
		if (sSuperResolveInfoList == null) {
			sSuperResolveInfoList = new ArrayList<SuperResolveInfo>();
			// -----------all Resolved App Information ---------
			for (ResolveInfo resolveInfo : resolveInfos) {
				SuperResolveInfo superResolveInfo = new SuperResolveInfo(resolveInfo);
				sSuperResolveInfoList.add(superResolveInfo);
			}
		}
		return sSuperResolveInfoList;
	}

	public static void addResolveInfo(ResolveInfo resolveInfo) {
		synchronized (sLock) {
			// Each list is changed only if it already exists; a list that is still null stays null
			// and gets its content when it is next built.
			if (sRomAppsList != null) {
				sRomAppsList.add(resolveInfo);
			}
			if (sSuperResolveInfoList != null) {
				sSuperResolveInfoList.add(new SuperResolveInfo(resolveInfo));
			}
		}
	}
	
	public static void removeSuperResolveInfo(SuperResolveInfo superResolveInfo) {
		synchronized (sLock) {
			if (sRomAppsList != null) {
				// Removes the wrapped ResolveInfo from the launcher list and the wrapper from the
				// wrapper list, each by equals and only the first occurrence.
				sRomAppsList.remove(superResolveInfo.mResolveInfo);
			}
			if (sSuperResolveInfoList != null) {
				sSuperResolveInfoList.remove(superResolveInfo);
			}
		}
	}
	
	
	/**
	 * Guarded by sLock, so it waits for any iteration under the lock to finish.
	 */
	public static void clearAllApps() {
		synchronized (sLock) {
			if (sSuperResolveInfoList != null) {
				sSuperResolveInfoList.clear();
				sSuperResolveInfoList = null;
			}
			if (sRomAppsList != null) {
				sRomAppsList.clear();
				sRomAppsList = null;
			}
		}
	}
	
	public static List<ResolveInfo> getAllApps(Context context) {
		// Queries only when nothing is cached; unlike resetRomAllsList, an existing list is reused
		// as it is.
		if (sRomAppsList == null) {
			PackageManager packageManager = context.getPackageManager();
			// all launcher activities, without our own grid activity
			Intent mainIntent = new Intent(Intent.ACTION_MAIN , null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Flag 0 asks for no extra metadata; the result holds every activity that declares
			// both ACTION_MAIN and CATEGORY_LAUNCHER.
			List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
			
			List<ResolveInfo> resolveInfosInit = initThemeApp(context, resolveInfos);
			sRomAppsList = resolveInfosInit;
		} 
		return sRomAppsList;
	}
	
	public static void resetRomAllsList(Context context) {
		// Empties and drops the old list before querying again, so entries from before the reset
		// cannot survive it.
		if (sRomAppsList != null) {
			sRomAppsList.clear();
			sRomAppsList = null;
		}
		PackageManager packageManager = context.getPackageManager();
		// all launcher activities, without our own grid activity
		Intent mainIntent = new Intent(Intent.ACTION_MAIN , null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent, 0);
		List<ResolveInfo> resolveInfosInit = initThemeApp(context, resolveInfos);
		sRomAppsList = resolveInfosInit;
	}

	
	private static int isUseRomThemeApp(Context context) {
		int isBig = 0;
		try {
			PackageInfo packInfo = context.getPackageManager().getPackageInfo("com.obtatec.change", 0);
			if (packInfo != null) {
				String versionName = packInfo.versionName;
				if (versionName != null ) {
					isBig = versionName.compareTo("6.0.4");
				} 
			}
		} catch (Exception e) {
			Log.i("MatcherMutils", "isUseRomThemeApp e = " + e);
		}
		return isBig;
	}
	
	private static List<ResolveInfo> initThemeApp(Context context, List<ResolveInfo> resolveInfosInit) {
		try {
			ApplicationInfo applicationInfo = context.getApplicationContext().getApplicationInfo();
			// True when setLauncherState(true) was called or when this app carries FLAG_SYSTEM.
			if (isSystemLauncherApp(applicationInfo)) {
				setSystemLauncherState(true);
				// hide our own grid activity from the app list
				ComponentName componentName = new ComponentName(context.getPackageName(), "com.obtatec.change.activity.ChangeGridActivity");
				resolveInfosInit = removeResolveInfo(context, resolveInfosInit, componentName);
			} else {
				setSystemLauncherState(false);
			}
		} catch (Exception e) {
		} 
		return resolveInfosInit;
	}
	

	/**
	 * Works on the given list in place and returns that same list; when nothing matches, the list
	 * is unchanged.
	 */
	private static List<ResolveInfo> removeResolveInfo(Context context,
			List<ResolveInfo> resolveInfosInit, ComponentName componentName) {
		// -1 means not found; the loop stops at the first hit, so at most one entry is removed.
		int resolveItemIndex = -1;
		for (int i = 0, size = resolveInfosInit.size(); i < size; i++) {
			ResolveInfo resolveInfo = resolveInfosInit.get(i);
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			String resolvePackageName = activityInfo.packageName;
			if (resolvePackageName.equals(componentName.getPackageName())	&& activityInfo.name.equals(componentName.getClassName())) {
				resolveItemIndex = i;
				break;
			}
		}
		if (resolveItemIndex > -1) {
			resolveInfosInit.remove(resolveItemIndex);
		}
		return resolveInfosInit;
	}
	private static List<ResolveInfo> removeThemeInfo(Context context,
			List<ResolveInfo> resolveInfosInit) {
		int resolveItemIndex = -1;
		for (int i = 0, size = resolveInfosInit.size(); i < size; i++) {
			ResolveInfo resolveInfo = resolveInfosInit.get(i);
			ActivityInfo activityInfo = resolveInfo.activityInfo;
			if (activityInfo.packageName.equals("com.obtatec.change")) {
				resolveItemIndex = i;
				break;
			}
		}
		if (resolveItemIndex > -1) {
			resolveInfosInit.remove(resolveItemIndex);
		}
		return resolveInfosInit;
	}
	
	
	private static boolean isSystemApps(PackageInfo packageInfo) {
		return ((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_SYSTEM) != 0) || ((packageInfo.applicationInfo.flags & android.content.pm.ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)? true : false;
	}
	
	public static boolean isSystemLauncherApp(ApplicationInfo info) {
		// Either condition is enough: an app without FLAG_SYSTEM still counts while the external
		// launcher state is true.
		return getLauncherState() || ((info.flags & ApplicationInfo.FLAG_SYSTEM) > 0);
	}
	
	
	private static List<ResolveInfo> sortAllAppsList(PackageManager packageManager, List<ResolveInfo> resolveInfosInit) {
		int resolveInfoSize = resolveInfosInit.size();
		List<ResolveInfo> sysList = new ArrayList<ResolveInfo>();
		List<ResolveInfo> unSysList = new ArrayList<ResolveInfo>();
		for (int i = 0; i < resolveInfoSize; i++) {
			ResolveInfo resolveInfo = resolveInfosInit.get(i);
			String rsPkgName = resolveInfo.activityInfo.packageName;
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(rsPkgName, 0);
				if (MatcherUtils.isSystemApps(packageInfo)) {
					sysList.add(resolveInfo);
				} else {
					unSysList.add(resolveInfo);
				}
			} catch (Exception e) {
			}
		}
		resolveInfosInit.clear();
		resolveInfosInit.addAll(sysList);
		resolveInfosInit.addAll(unSysList);
		sysList.clear();
		unSysList.clear();
		return resolveInfosInit;
	}
	
	private static List<ResolveInfo> getSystemAppsList(PackageManager packageManager, List<ResolveInfo> resolveInfosInit) {
		int resolveInfoSize = resolveInfosInit.size();
		List<ResolveInfo> sysList = new ArrayList<ResolveInfo>();
		for (int i = 0; i < resolveInfoSize; i++) {
			ResolveInfo resolveInfo = resolveInfosInit.get(i);
			String rsPkgName = resolveInfo.activityInfo.packageName;
			try {
				PackageInfo packageInfo = packageManager.getPackageInfo(rsPkgName, 0);
				if (MatcherUtils.isSystemApps(packageInfo)) {
					sysList.add(resolveInfo);
				}
			} catch (Exception e) {
			}
		}
		resolveInfosInit.clear();
		resolveInfosInit.addAll(sysList);
		sysList.clear();
		return resolveInfosInit;
	}
	
	

	public static boolean isEmptyString(String string) {
		// Whitespace-only text counts as empty: "  " trims to "" and returns true, and null also
		// returns true.
		return string == null || "".equals(string.trim());
	}
	
	public static void setLauncherState(boolean isSystemLauncherApp) {
		sSystemLauncherState = isSystemLauncherApp;
	}
	/**
	 * whether is system launcherApp, or phone customized launcherApp
	 * true: system launcherApp  false: customized launcherApp
	 */
	private static boolean getLauncherState() {
		return sSystemLauncherState;
	}
	
	public static void initSystemCategoryList(Context context) {
		PackageManager packageManager = context.getPackageManager();
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		// Only the browser list is filled here, using the intent with the categories already added
		// to it.
		initSystemBrowser(packageManager, mainIntent);
	}

	private static void initSystemBrowser(PackageManager packageManager, Intent mainIntent) {
		// This adds a second category to the shared intent, so a listed activity must declare both
		// CATEGORY_LAUNCHER and CATEGORY_APP_BROWSER.
		mainIntent.addCategory(Intent.CATEGORY_APP_BROWSER);
		List<ResolveInfo> browserList = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
		if (browserList != null) {
			for (ResolveInfo item : browserList) {
				ActivityInfo activityInfo = item.activityInfo;
				String packageNameString = activityInfo.packageName;
				sSystemBrowserList.add(packageNameString);
			}
		}
	}
	
	private static void initSystemContacts(PackageManager packageManager, Intent mainIntent) {
		mainIntent.addCategory(Intent.CATEGORY_APP_CONTACTS);
		List<ResolveInfo> contactsList = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
		if (contactsList != null) {
			for (ResolveInfo item : contactsList) {
				ActivityInfo activityInfo = item.activityInfo;
				String packageNameString = activityInfo.packageName;
				sSystemContactsList.add(packageNameString);
			}
		}
	}

	private static void initSystemMms(PackageManager packageManager, Intent mainIntent) {
		mainIntent.addCategory(Intent.CATEGORY_APP_MESSAGING);
		List<ResolveInfo> mmsList = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
		if (mmsList != null) {
			for (ResolveInfo item : mmsList) {
				ActivityInfo activityInfo = item.activityInfo;
				String packageNameString = activityInfo.packageName;
				sSystemMMSList.add(packageNameString);
			}
		}
	}

	private static void initSystemGallery(PackageManager packageManager, Intent mainIntent) {
		mainIntent.addCategory(Intent.CATEGORY_APP_GALLERY);
		List<ResolveInfo> galleryList = packageManager.queryIntentActivities(mainIntent, PackageManager.GET_ACTIVITIES);
		if (galleryList != null) {
			for (ResolveInfo item : galleryList) {
				ActivityInfo activityInfo = item.activityInfo;
				String packageNameString = activityInfo.packageName;
				sSystemGalleryList.add(packageNameString);
			}
		}
	}
	public static boolean isSystemBrowser(String packageName) {
		// Returns false until initSystemCategoryList has filled the list; matches on the exact
		// package name.
		return !sSystemBrowserList.isEmpty() && sSystemBrowserList.contains(packageName);
	}
	
	public static boolean isSystemMMS(String packageName) {
		return !sSystemMMSList.isEmpty() && sSystemMMSList.contains(packageName);
	}
	public static boolean isSystemContacts(String packageName) {
		return !sSystemContactsList.isEmpty() && sSystemContactsList.contains(packageName);
	}
	public static boolean isSystemGallery(String packageName) {
		return !sSystemGalleryList.isEmpty() && sSystemGalleryList.contains(packageName);
	}
	
	
}
