/*
 * Picks the application-level adapter for whichever process is running this code. builder stores
 * the context, derives the expected process names from the package name, then finds the current
 * pid in the running-process list and compares its name, ignoring case, against the lock, change
 * and theme suffixes. A match on one of those creates the named class by reflection. The bare
 * package name, an unmatched name, a missing pid or a null process list all yield the
 * LauncherAppState instance. Subclasses supply the onCreate and onTerminate hooks.
 */
package com.android.launcher2.adapter;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;

import java.util.List;

public abstract class AbstractAppAdapter {
    public static final String TAG = "AbstractAppAdapter";
    private static final String ADAPTER_CLASS_LOCK = "com.obtatec.lock.regular.RegularLockApplication";
    private static final String ADAPTER_CLASS_CHANGER = "com.obtatec.change.common.ChangeApplication";
    private static final String ADAPTER_CLASS_THEME ="gn.com.android.theme.ThemeApplication";
    
    private static String PROCESS_LAUNCHER = null;
    private static String PROCESS_LOCK = null;
    private static String PROCESS_CHANGER = null;
    private static String PROCESS_THEME = null;
    
    private static Context sContext = null;

    public abstract void onCreate();

    public abstract void onTerminate();

    /**
     * The context and process names are set first because the comparisons below read the static
     * name fields; with package com.example, a process named com.example:theme selects the theme
     * class.
     */
    public static AbstractAppAdapter builder(Context context) {
        int pid = Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        setApplicationContext(context);
        initProcessName(context);

        List<RunningAppProcessInfo> runningAppProcesses = activityManager
                .getRunningAppProcesses();
        if (null != runningAppProcesses) {
            for (RunningAppProcessInfo info : runningAppProcesses) {
                if (info.pid == pid) {
                    DebugLog.d(TAG, "builder " + info.processName);
                    if (PROCESS_LOCK.equalsIgnoreCase(info.processName)) {
                        return createInstance(ADAPTER_CLASS_LOCK);
                    } else if (PROCESS_LAUNCHER.equalsIgnoreCase(info.processName)) {
                        return LauncherAppState.getInstance();
                    } else if (PROCESS_CHANGER.equalsIgnoreCase(info.processName)) {
                        return createInstance(ADAPTER_CLASS_CHANGER);
                    }else if (PROCESS_THEME.equalsIgnoreCase(info.processName)) {
                        return createInstance(ADAPTER_CLASS_THEME);
                    }
                }
            }
        }
        return LauncherAppState.getInstance();
    }

    /**
     * Needs a public no-argument constructor and a subclass of this type; any failure, including a
     * failed cast, is caught and logged, and null is returned.
     */
    private static AbstractAppAdapter createInstance(String clzzName) {
        AbstractAppAdapter instance = null;
        try {
            Class<?> clzz = Class.forName(clzzName);
            instance = (AbstractAppAdapter) clzz.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.d(TAG, "createInstance clzzName " + clzzName);
        }
        return instance;

    }

    /**
     * Null until builder has run.
     */
    public static Context getAppContext() {
        return sContext;
    }

    private static void initProcessName(Context context) {
        PROCESS_LAUNCHER = context.getPackageName();
        PROCESS_LOCK = PROCESS_LAUNCHER + ":lock";
        PROCESS_CHANGER = PROCESS_LAUNCHER + ":change";
        PROCESS_THEME = PROCESS_LAUNCHER + ":theme";
    }

    private static void setApplicationContext(Context context) {
        sContext = context;
    }
}
