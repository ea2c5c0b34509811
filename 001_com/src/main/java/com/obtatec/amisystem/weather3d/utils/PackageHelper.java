/*
 * Wraps PackageManager queries for the app's own package name, whether a given package is known to
 * the system, and a package's version name. Each method catches its lookup failure and returns a
 * fallback value instead of throwing.
 */
package com.obtatec.amisystem.weather3d.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.android.launcher2.DebugLog;

public class PackageHelper {

    private static final String TAG = "PackageHelper";

    /**
     * On NameNotFoundException this returns the empty string it started with.
     */
    public static String getCurrentAppPackageName(Context context) {
        String pName = "";
        try {
            PackageManager packageManager = context.getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

            pName = packInfo.packageName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return pName;
    }

    public static boolean isPackageExistInOS(Context context, String packagename) {

        try {

            // GET_UNINSTALLED_PACKAGES also matches packages that were uninstalled but kept their
            // data directory, so true does not prove the app is currently installed.
            context.getPackageManager().getApplicationInfo(packagename, PackageManager.GET_UNINSTALLED_PACKAGES);

            return true;

        } catch (PackageManager.NameNotFoundException e) {

            DebugLog.d(TAG, "there is no such package name-" + packagename);

            return false;

        }

    }



    /**
     * Returns "" when the package is missing or any other exception occurs. A null versionName in
     * the package info is returned as is.
     */
    public static String getVersionName(Context context, String packagename) {

        String versionName = "";

        try {

            PackageManager packageManager = context.getPackageManager();

            PackageInfo packInfo = packageManager.getPackageInfo(packagename, 0);

            versionName = packInfo.versionName;

            DebugLog.d(TAG, "current version-" + versionName);

        } catch (Exception e) {

            e.printStackTrace();

        }

        return versionName;

    }
}
