/*
 * Loads view classes from other installed packages and instantiates them against that package's
 * own context. It also sizes 3D clock and weather plugin items in grid cells, launches the clock
 * app, and formats calendar values. Loading builds a package context with code included, then
 * passes that package's APK path to a new PathClassLoader parented to the package's loader. The
 * loaded class must expose a public constructor taking a Context. Failures are logged and returned
 * as null rather than thrown, so callers must check for null.
 */
package com.obtatec.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.renrilin.launcher.R;
import com.android.launcher2.CellLayout;
import com.android.launcher2.DebugLog;
import com.android.launcher2.theme.ThemeFrameworkManager;
import com.obtatec.amisystem.helper.CalendarHelper;
import com.obtatec.amisystem.helper.CalendarUtil;

import dalvik.system.PathClassLoader;

import java.lang.reflect.Constructor;

public class PluginUtils {
    private static final String TAG = "PluginUtils";

    public static final String CLOCK_3D_PLUGIN_CLASSNAME = "com.obtatec.amisystem.clock3d.PluginView";
    public static final String WEATHER_3D_PLUGIN_CLASSNAME = "com.obtatec.amisystem.weather3d.PluginView";

    public static View loadPluginView(Context launcherContext, String packageName, String className) {
        View view = null;
        try {
            Context context = launcherContext.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            // If loading fails this is null, getConstructor then throws a NullPointerException
            // caught below, and the method returns null.
            Class<?> clazz = loadPluginClass(launcherContext, packageName, className);
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            // The view is built with the plugin's package context, not the launcher's, so its
            // resources resolve from the plugin APK.
            view = (View)constructor.newInstance(context);
        } catch (Exception e) {
            DebugLog.e(TAG, "loadPluginView " + e + ", packageName = "
                    + packageName + ", className = " + className);
        }
        return view;
    }

    public static Class<?> loadPluginClass(Context launcherContext, String packageName, String className) {
        return loadPluginClass(launcherContext, packageName, className, 0);
    }

    @SuppressWarnings({
            "unchecked"
    })
    private static Class<?> loadPluginClass(Context launcherContext, String packageName, String className, int type) {
        Class c = null;
        try {
            Context context = launcherContext.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            String apkPath = context.getApplicationInfo().sourceDir;
            DebugLog.d(TAG, "apkPath=" + apkPath +
                    ", packageName: " + packageName + ", className: " + className);
            // Classes are read from the APK at sourceDir, with the package context's class loader
            // as parent for delegation.
            PathClassLoader loader = new PathClassLoader(apkPath, context.getClassLoader());
            c = loader.loadClass(className);
        } catch (Exception e) {
            DebugLog.d(TAG, "loadPluginClass ", e);
        }
        return c;
    }

    public static Context generatePluginContext(Context launcherContext, String packageName) {
        Context context = null;
        try {
            // Yields null, after logging, when the package cannot be found.
            context = launcherContext.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            DebugLog.d(TAG, "generatePluginContext ", e);
        }
        return context;
    }

//    3D clock and weather plugins
    public static PluginItem modify3DPluginMinWidthAndMinHeight(Context context, PluginItem info) {
        PluginItem pluginInfo = info;
        // Defaults to the item's current spans, so any class other than the two 3D plugins keeps
        // its size.
        int[] result = new int[]{pluginInfo.mSpanX, pluginInfo.mSpanY};
        if (pluginInfo.mClass.equals(CLOCK_3D_PLUGIN_CLASSNAME)) {
            result = Clock3DSizeHelper.getInstance().getSpanXY(context);
        } else if (pluginInfo.mClass.equals(WEATHER_3D_PLUGIN_CLASSNAME)) {
            int width = context.getResources().getDimensionPixelSize(R.dimen.plugin_weather_normal_width);
            int height = context.getResources().getDimensionPixelSize(R.dimen.plugin_weather_normal_height);
            // Converts the weather widget's normal pixel width and height into cell spans for the
            // current resources.
            result = CellLayout.getSpanForSize(context.getResources(), width, height, null);
        }
        // The passed item is changed in place and returned, so the caller's object sees the new
        // spans.
        pluginInfo.mSpanX = result[0];
        pluginInfo.mSpanY = result[1];
        return pluginInfo;
    }

//    clock
    public static void startupClock(Context context) {
        Intent intent = new Intent();
        // The stock desk clock alarm component is passed through the theme manager, and its result
        // is used as the target.
        intent.setComponent(ThemeFrameworkManager.getSingleInstance().
                getRomComponentName(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock")));
        // NEW_TASK is needed because the context may not be an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        try {
            // Failures such as no matching activity are only printed, so the caller never sees
            // them.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String parseIntToStringTime(int num) {
        // Pads values below ten to two digits: 7 gives "07" and 12 gives "12".
        return num < 10 ? "0" + num : "" + num;
    }

    public static String getHour() {
        return CalendarUtil.getHour();
    }

    public static String getMinute() {
        return CalendarUtil.getMinute();
    }

    public static String getDay() {
        return CalendarUtil.getDay();
    }

    public static String getAMPM() {
        return CalendarUtil.getAMPM();
    }

    public static String getDate() {
        return CalendarUtil.getDate();
    }

    public static String getWeek(Context context, int arrayNameID) {
        int weekday = CalendarHelper.getWeek();
        String[] weekStr = context.getResources().getStringArray(arrayNameID);
        // Treats the weekday as 1-based, so a value of 1 reads the array's first entry. The array
        // must cover every value returned.
        return weekStr[weekday - 1];
    }

    public static String getMonth(Context context, int arrayNameID) {
        int month = CalendarHelper.getMonth();
        String[] monthStr = context.getResources().getStringArray(arrayNameID);
        // Treats the month as 1-based, so 1 to 12 map to indices 0 to 11 of the resource array.
        return monthStr[month - 1];
    }

}
