/*
 * Loads classes and views from other installed packages and supplies small date, time and clock
 * helpers used by plugin views. Classes are loaded only from this app's package or packages whose
 * signatures match it, through a PathClassLoader on the package's APK; createPluginView uses that
 * loader and builds the view with the plugin package's own context. resolvePluginConfig adjusts
 * the cell span of two known plugin classes before placement.
 */
package com.obtatec.plugin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.View;

import com.android.launcher2.CellLayout;
import com.android.launcher2.DebugLog;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.amisystem.helper.CalendarHelper;
import com.obtatec.amisystem.helper.CalendarUtil;

import java.lang.reflect.Constructor;

import dalvik.system.PathClassLoader;

/**
 * 插件包工具。
 */
public class PluginPackageHelper {

    private static final String TAG = "PluginUtils";
    /**
     * Class names compared against PluginConfig.mClass to give the clock and weather plugins
     * special sizing and handling.
     */
    public static final String CLOCK_VIEW_CLASS = "com.obtatec.amisystem.clock3d.PluginView";
    public static final String WEATHER_VIEW_CLASS = "com.obtatec.amisystem.weather3d.PluginView";

    private static Class loadPluginClass(Context context, String packageName, String className, int flag) {
        Class clazz = null;
        try {
            // Any package other than this app's own must have a signature match with it, otherwise
            // null is returned before any code is loaded.
            if (!packageName.equals(context.getPackageName()) && context.getPackageManager().checkSignatures(
                    context.getPackageName(), packageName) != PackageManager.SIGNATURE_MATCH) {
                DebugLog.e(TAG, "loadPluginClass signature mismatch, packageName = " + packageName);
                return null;
            }
            // A package context that includes code is needed to read the package's APK path and
            // class loader.
            Context c = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE
                            | Context.CONTEXT_IGNORE_SECURITY);
            String apkPath = c.getApplicationInfo().sourceDir;
            DebugLog.d(TAG, "apkPath=" + apkPath + ", packageName: "
                    + packageName + ", className: " + className);
            // The new loader reads classes from the APK and delegates first to the package
            // context's loader; any failure, including a missing class, is logged and returns
            // null.
            PathClassLoader classLoader = new PathClassLoader(apkPath,
                    c.getClassLoader());
            clazz = classLoader
                    .loadClass(className);
        } catch (Exception e) {
            DebugLog.g(TAG, "loadPluginClass ", e);
        }
        return clazz;
    }

    public static PluginConfig resolvePluginConfig(Context context,
            PluginConfig plugConfig) {
        int[] span = { plugConfig.mSpanX, plugConfig.mSpanY };
        // Only the clock and weather classes are resized; any other class keeps its stored spans.
        // The same object is changed and returned.
        if (plugConfig.mClass.equals(CLOCK_VIEW_CLASS)) {
            // The clock's spans come from its size helper rather than from the PluginInfo values.
            span = Clock3DSizeHelper.getInstance().getSpanXY(context);
        } else if (plugConfig.mClass.equals(WEATHER_VIEW_CLASS)) {
            int widgetWidth = context.getResources().getDimensionPixelSize(
                    R.dimen.app_widget_padded_width_mini) ;
            int widgetHeight = context.getResources().getDimensionPixelSize(
                    R.dimen.app_widget_padded_height_mini);
            // Weather spans are the cell counts that fit the padded mini widget width and height
            // in pixels.
            span = CellLayout.getSpanForSize(context.getResources(), widgetWidth,
                     widgetHeight, null);
        }
        plugConfig.mSpanX = span[0];
        plugConfig.mSpanY = span[1];
        return plugConfig;
    }

    /**
     * 创建Plugin上下文。
     */
    public static Context getPluginContext(Context context, String packageName) {
        Context pluginContext = null;
        try {
            // Returns null when the package is missing or cannot be opened, so callers must handle
            // a null context.
            pluginContext = context.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE
                            | Context.CONTEXT_IGNORE_SECURITY);
        } catch (Exception e) {
            DebugLog.g(TAG, "generatePluginContext ", e);
        }
        return pluginContext;
    }

    public static String getAMPM() {
        return CalendarUtil.getAMPM();
    }

    public static String getDate() {
        return CalendarUtil.getDate();
    }

    public static String getDay() {
        return CalendarUtil.getDay();
    }

    public static String getHour() {
        return CalendarUtil.getHour();
    }

    public static String getMinute() {
        return CalendarUtil.getMinute();
    }

    public static String parseIntToStringTime(int time) {
        // Pads values below 10 with a leading zero, so 7 becomes "07" and 12 stays "12".
        return (time < 10) ? "0" + time : "" + time;
    }

    /**
     * 加载Plugin包下的View实例
     */
    public static View createPluginView(Context shellContext, String packageName, String className) {
        View container = null;
        try {
            // The view is constructed with the plugin package's context so its resources and theme
            // come from that package.
            Context context = shellContext.createPackageContext(packageName,
                    Context.CONTEXT_INCLUDE_CODE
                            | Context.CONTEXT_IGNORE_SECURITY);
            // getPluginClass returns null on failure, so a missing or rejected class surfaces as
            // an exception here and makes the method return null.
            Constructor constructor = getPluginClass(shellContext, packageName,
                    className).getConstructor(
                    new Class[] { Context.class });
            container = (View) constructor
                    .newInstance(new Object[] { context });
        } catch (Exception e) {
            DebugLog.e(TAG, "loadPluginView " + e + ", packageName = " + packageName + ", className = " + className);
        }
        return container;
    }

    /**
     * 通过包名包路径名获取Class
     */
    public static Class getPluginClass(Context context, String packageName,
            String className) {
        return loadPluginClass(context, packageName, className, 0);
    }

    /**
     * 启动闹钟
     */
    public static void startupClock(Context context) {
        Intent intent = new Intent();
		intent.setComponent(ThemeManagerHelper.getInstance()
				.getRomComponentName(new ComponentName("com.android.deskclock", "com.android.deskclock.AlarmClock")));
        // NEW_TASK lets this start an activity from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        try {
			context.startActivity(intent);
		} catch (Exception e){
			e.printStackTrace();
		}
    }

    public static String getWeekdayText(Context context, int array) {
        int week = CalendarHelper.getWeek();
        Resources res = context.getResources();
        String[] weekName = res.getStringArray(array);
        // Indexes the array with week minus one, so week 1 picks the first entry; the array must
        // hold an entry for every week value CalendarHelper can return.
        return weekName[week - 1];
    }

    public static String getMonthName(Context context, int array) {
        int month = CalendarHelper.getMonth();
        Resources res = context.getResources();
        String[] monthName = res.getStringArray(array);
        // Month is likewise treated as one-based, so month 1 picks the first name in the array.
        return monthName[month - 1];
    }
}
