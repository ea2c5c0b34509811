/*
 * Decides when to prompt the user to make this app the default home app, and performs the change.
 * checkDefaultLauncher posts message 501 on the caller's Handler after 30 seconds, but only if
 * this app is not the default and a day has passed since the last prompt. cancelCheck removes a
 * pending 501 and sets a flag, and resumeCheck uses that flag to run the check again.
 * setDefaultLauncher tries the preferred-activity route on LauncherConfig.isGioneeRom, then
 * DefaultLauncherSetter, then the system home chooser. Timestamps live in the SharedPreferences
 * passed in, and the flags live in GnUtils preferences.
 */
package com.obtatec.module.defaultlauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.text.format.DateUtils;
import android.util.Log;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.DebugLog;
import com.android.launcher2.GnUtils;
import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherConfig;
import com.obtatec.module.LauncherStateListener;

import java.util.List;

public class DefaultLauncherManager implements LauncherStateListener {
    private static final String TAG = "DefaultLauncherManager: ";

    private static final String KEY_SET_DEFAULT_LAUNCHER = "set-default-launcher";

    private static final String KEY_CHECK_INTERRUPT = "check_default_launcher_interrupt";

    /**
     * 30 000 ms, the delay before message 501 is delivered.
     */
    private static final int CHECK_DELAY_MS = 1000 * 30;

    private Context mContext;

    private DefaultLauncherDialog dialog = null;

    public DefaultLauncherManager(Context context) {
        mContext = context;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    /**
     * A stored 0 and a missing key both count as not yet set. recordDefaultHome writes 1.
     */
    private boolean isDefaultNotSet(SharedPreferences prefs) {
        return prefs.getInt(KEY_SET_DEFAULT_LAUNCHER, 0) == 0;
    }

    /**
     * The dialog is created once and then reused, so the fromUser value from the first call stays
     * for all later shows.
     */
    private void showDialog(boolean fromUser) {
        if (dialog == null) {
            dialog = new DefaultLauncherDialog(mContext, fromUser);
            dialog.setManager(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * pre is the time showDialogAndRecordTime last wrote. If it was never written, pre is 0,
     * current - 0 is far more than a day, and the check passes. In that case the current time is
     * also stored as first_use_launcher_time, which clearFirstUseTime removes.
     */
    private boolean isOneDayPassed(SharedPreferences sharedPreferences) {
        long pre = sharedPreferences.getLong("pre_set_default_launcher_time", 0);
        long current = System.currentTimeMillis();
        if (pre == 0) {
            sharedPreferences.edit().putLong("first_use_launcher_time", current)
                    .commit();
        }
        // abs also lets a clock set backwards a day or more pass the check.
        return Math.abs(current - pre) >= DateUtils.DAY_IN_MILLIS;
    }

    private void clearFirstUseTime(SharedPreferences sharedPreferences) {
        sharedPreferences.edit().remove("first_use_launcher_time").commit();
    }

    /**
     * Starts the home intent, returns VirtualHomeActivity to its manifest default enabled state,
     * and starts Launcher. It then starts the home intent again with NEW_TASK and extra flag 11.
     * On romVersion V5 or V6 the second start is aimed at the system ResolverActivity. Any failure
     * is logged, not thrown.
     */
    private void launchHomeChooser(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName name = new ComponentName(context.getPackageName(),
                    VirtualHomeActivity.class.getName());

            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
            context.startActivity(new Intent(context, Launcher.class));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("flag", 11);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            boolean isShowResolverActivity = LauncherConfig.romVersion.equalsIgnoreCase("V5")
                    || LauncherConfig.romVersion.equalsIgnoreCase("V6") ? true
                    : false;
            if (isShowResolverActivity) {
                intent.setComponent(new ComponentName("android",
                        "com.android.internal.app.ResolverActivity"));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            DebugLog.e(TAG, "setDefaultLauncher e = " + e);
        }
    }

    /**
     * Package android means the home intent resolved to the system chooser, which appears when no
     * default is set, so that case returns null.
     */
    private String getCurrentHomePackage(Context context) {
        final Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);

        final ResolveInfo res = context.getPackageManager().resolveActivity(intent, 0 /* flags */);

        if (res.activityInfo == null || res.activityInfo.packageName.equals("android")) {
            return null;
        } else {
            return res.activityInfo.packageName;
        }
    }

    public void setDefaultLauncher() {
        DebugLog.d(TAG, "setDefaultLauncher");
        // The preferred-activity route runs first. If it made this app the default, no chooser is
        // needed.
        if (LauncherConfig.isGioneeRom) {
            setGioneeRomDefaultLauncher();
            if (isDefaultHome()) {
                return;
            }
        }
        if (DefaultLauncherSetter.isSupported()) {
            try {
                DefaultLauncherSetter.setDefault(mContext);
                // A successful setter ends the method. A throwing one falls through to the chooser
                // path below.
                return;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        PackageManager pm = mContext.getPackageManager();

        String curHomePackage = getCurrentHomePackage(mContext);
        // Below API 8, clearing the current home package's preference makes the next home intent
        // ask again.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            if (curHomePackage != null) {
                pm.clearPackagePreferredActivities(curHomePackage);
            }
            launchHomeChooser(mContext);
        } else {
            // VirtualHomeActivity finishes as soon as it is created. Enabling it changes the set
            // of home activities, and it is returned to its manifest default state afterwards.
            ComponentName name = new ComponentName(mContext.getPackageName(),
                    VirtualHomeActivity.class.getName());
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);
            launchHomeChooser(mContext);
            pm.setComponentEnabledSetting(name, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
        }
    }

    /**
     * Clears the existing preferences of every package that resolves the home intent. It then
     * registers Launcher as preferred over that whole set, using the match value of Launcher's own
     * ResolveInfo. If Launcher is not among the results, defaultMatch stays 0. Any exception is
     * logged and swallowed.
     */
    public void setGioneeRomDefaultLauncher() {
        DebugLog.d(TAG, "setDefaultLauncher");
        try {
            PackageManager pm = mContext.getPackageManager();
            Intent selector = new Intent(Intent.ACTION_MAIN);
            selector.addCategory(Intent.CATEGORY_HOME);
            List<ResolveInfo> homeInfoList = pm.queryIntentActivities(selector, 0);
            if (null != homeInfoList) {
                int N = homeInfoList.size();
                ComponentName[] set = new ComponentName[N];
                int defaultMatch = 0;
                ComponentName launcher = new ComponentName(mContext.getApplicationContext(),
                        Launcher.class);
                for (int i = 0; i < N; i++) {
                    ResolveInfo info = homeInfoList.get(i);
                    set[i] = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                    // Only class names are compared here, not packages.
                    if (launcher.getClassName().equals(info.activityInfo.name)) {
                        defaultMatch = info.match;
                    }
                    pm.clearPackagePreferredActivities(info.activityInfo.packageName);
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_MAIN);
                filter.addCategory(Intent.CATEGORY_HOME);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                pm.addPreferredActivity(filter, defaultMatch, set, launcher);
            }
        } catch (Exception e) {
            Log.e(TAG, "setGioneeRomDefaultLauncher e = " + e);
        }
    }

    public boolean isDialogDisabled() {
        // Returns false in every case.
        return false;
    }

    public void recordDefaultHome(SharedPreferences prefs) {
        // Writes 1 both to GnUtils' preference store and to prefs. After that, isDefaultNotSet is
        // false, so later calls do nothing.
        if (isDefaultHome() && isDefaultNotSet(prefs)) {
            GnUtils.putIntPref(mContext, KEY_SET_DEFAULT_LAUNCHER, 1);
            prefs.edit().putInt(KEY_SET_DEFAULT_LAUNCHER, 1).commit();
        }
    }

    public void checkDefaultLauncher(SharedPreferences prefs, Handler handler) {
        DebugLog.d(TAG, "checkDefaultLauncher");
        // Posts 501 only if this app is not the default home, legacy themes are not supported, and
        // a day has passed. Otherwise nothing is posted.
        if (!isDefaultHome()) {
            if (!GnUtils.isLegacyThemeSupported()) {
                if (isOneDayPassed(prefs)) {
                    handler.sendEmptyMessageDelayed(501, CHECK_DELAY_MS);
                }
            }
        }
    }

    /**
     * Re-runs the default launcher check if an earlier delayed check was
     * interrupted.
     */
    public void resumeCheck(SharedPreferences prefs, Handler handler) {
        boolean isInterrupt = GnUtils.getBooleanPref(mContext, KEY_CHECK_INTERRUPT, false);
        if (isInterrupt) {
            checkDefaultLauncher(prefs, handler);
            // The flag is cleared after the check, so one interruption gives at most one resumed
            // check.
            GnUtils.putBooleanPref(mContext, KEY_CHECK_INTERRUPT, false);
        }
    }

    public void showDialogAndRecordTime(SharedPreferences prefs) {
        // fromUser is true only when no prompt time was ever stored. Storing the current time
        // makes isOneDayPassed false for the next 24 hours. For example, a prompt at time T fails
        // a check at T+23h and passes one at T+25h.
        boolean firstSetDefaultLauncher = prefs.getLong(
                "pre_set_default_launcher_time", 0) == 0;
        showDialog(firstSetDefaultLauncher);
        prefs.edit()
                .putLong("pre_set_default_launcher_time", System.currentTimeMillis()).commit();
    }

    public void cancelCheck(SharedPreferences prefs, Handler handler) {
        // Acts only while 501 is still pending. Once the message has been delivered, nothing is
        // cleared and no interrupt flag is set.
        if (handler.hasMessages(501)) {
            handler.removeMessages(501);
            clearFirstUseTime(prefs);
            GnUtils.putBooleanPref(mContext, KEY_CHECK_INTERRUPT, true);
        }
    }

    public boolean isDefaultHome() {
        // Stays false when the home intent resolves to the chooser (package android), when it has
        // no activity info, or when an exception occurs.
        boolean isDefault = false;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            ResolveInfo resolveInfo = mContext.getPackageManager().resolveActivity(intent,
                    0);
            if (resolveInfo.activityInfo != null
                    && !resolveInfo.activityInfo.packageName.equals("android")) {
                String defaultPackName = resolveInfo.activityInfo.packageName;
                if (mContext.getPackageName().equals(defaultPackName)) {
                    isDefault = true;
                }
            }
        } catch (Exception e) {
            DebugLog.e(TAG, "isDefaultHome e = " + e);
        }
        return isDefault;
    }
}
