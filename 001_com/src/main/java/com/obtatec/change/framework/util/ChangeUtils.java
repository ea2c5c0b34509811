/*
 * Static helpers for device and platform checks, bitmap scaling and JPEG saving, stream closing,
 * toasts, network and telephony lookups, version lookup, colour parsing and reading a theme
 * properties file. The only shared state is a cached version name, which getVersionName fills on
 * its first successful call. getMergedThemeProperties builds on loadThemeProperties, getDeviceInfo
 * on getNetworkTypeName, and isNaviLauncherSupported on isLollipopOrLater. The other methods stand
 * alone, and most of them catch their own exceptions, log them and return a default.
 */
package com.obtatec.change.framework.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.IWindowManager;
import android.widget.Toast;

import com.obtatec.change.business.constants.Constants;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ChangeUtils {
    private static final String TAG = "change-Utils";
    
    /**
     * Cached result of getVersionName. It stays null until a lookup succeeds, so a failed lookup
     * is retried on the next call.
     */
    private static String mVersionName = null;
    
    /**
     * API level of Android 5.0, which isLollipopOrLater compares against Build.VERSION.SDK_INT.
     */
    public static final int LOLLIPOP_API_LEVEL = 21;
    
    /**
     * Map keys that getDeviceInfo uses for the device ID, the 2G/3G/4G class and the operator
     * name.
     */
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_NET_TYPE = "net_type";
    private static final String KEY_NET_NAME = "net_name";
    
    
    /**
     * On API 21 or later this returns true without reading the property. On earlier versions it is
     * true only when ro.gn.navi.launcher.support equals exactly "yes", and the default "no" covers
     * an unset property.
     */
    public static boolean isNaviLauncherSupported() {
        if (isLollipopOrLater()) {
            // 5.0开始的版本，都包含该功能
            return true;
        }
        
        boolean supported = false;
        
        String supportValue = SystemProperties.get("ro.gn.navi.launcher.support", "no");
        
        if (supportValue.equals("yes")) {
            supported = true;
        }
        
        return supported;
    }

    /**
     * 获取调整大小后的位图, 根据设定的高度进行缩放，并处理好异常
     * 
     * @param bitmap 原始位图
     * @param estimateHeight 期望高度
     * @return 当原始位图为空 或者 没有OutOfMemoryError对象的时候返回null
     */
    public static Bitmap scaleBitmapToHeight(Bitmap bitmap, int estimateHeight) {
        if (bitmap == null) {
            return null;
        }
        final int height = bitmap.getHeight();
        // When the heights already match, the original bitmap is returned untouched and is not
        // recycled.
        if (height != estimateHeight) {
            // Width keeps the aspect ratio. For example, 400x200 scaled to height 100 gives
            // percent 0.5 and width 200. The int cast truncates, so a width of 301 becomes 150
            // rather than 151.
            float percent = (1.0f * estimateHeight / height);
            float newWidth = (percent * bitmap.getWidth());
            Bitmap scaled = null;
            try {
                scaled = Bitmap.createScaledBitmap(bitmap, (int) newWidth, estimateHeight, true);
            } catch (OutOfMemoryError e) {
                Log.d(TAG, "scaleBitmap e = ", e);
            } catch (Exception e) {
                Log.d(TAG, "scaleBitmap e = ", e);
            }
            // If scaling threw, scaled is null, so the source is recycled and null is returned.
            // createScaledBitmap may return the source itself, and that case must not be recycled.
            if (scaled != bitmap) {
                // The source is recycled here, so after any rescale callers must use only the
                // returned bitmap and not the one they passed in.
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        return bitmap;
    }

    /**
     * 此方法不会抛异常，失败时候将返回一个新的File对象
     * 
     * @param bitmap
     * @param dest
     * @param fileName
     * @return 新创建的File
     */
    @SuppressWarnings("resource")
    public static File saveBitmapAsJpeg(Bitmap bitmap, String dest, String fileName) {
        // A new directory is opened to all users, and the executable bit is set only if making it
        // world-writable succeeded.
        File destDir = new File(dest);
        if (!destDir.exists()) {
            if (destDir.mkdirs()) {
                destDir.setReadable(true, false);
                if (destDir.setWritable(true, false))
                    destDir.setExecutable(true, false);
            }
        }

        // fileName is appended to dest with a literal '/' separator.
        File destFile = new File(dest + "/" + fileName);
        FileOutputStream fo = null;
        try {
            // Any failure in this block, including a null bitmap, is only logged. The method then
            // still sets permissions and returns destFile, which may be missing or incomplete.
            fo = new FileOutputStream(destFile);
            BufferedOutputStream os = new BufferedOutputStream(fo);
            // 保存原始文件为jpg
            bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.BITMAP_QUALITY, os);
            os.flush();
            // Closing the buffered wrapper also closes the underlying FileOutputStream.
            os.close();
        } catch (Exception e) {
            Log.w(TAG, "warning", e);
        }

        // Permissions are applied whether or not the write succeeded, and only the result of
        // setWritable is logged.
        destFile.setExecutable(true, false);
        destFile.setReadable(true, false);
        boolean isWritable = true;
        isWritable = destFile.setWritable(isWritable, false);
        LogUtil2.logDebug(TAG, "writeFile " + isWritable);
        return destFile;
    }

    /**
     * Null-tolerant close that logs an IOException instead of throwing it.
     */
    public static void closeOutputStream(FileOutputStream fos) {
        if(fos != null){
            try {
                fos.close();
            } catch (IOException e1) {
                LogUtil2.logError(TAG, "change close os error!");
            }
        }
    }

    public static void showToast(Context context, String toast) {
        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Null-tolerant close that logs an IOException instead of throwing it.
     */
    public static void closeInputStream(FileInputStream inputStream) {
        if(inputStream != null){
            try {
                inputStream.close();
            } catch (IOException e) {
                LogUtil2.logError(TAG, "change close is error!");
            }
        }
    }

    /**
     * Does the same directory setup and JPEG write as saveBitmapAsJpeg. It returns false when the
     * write throws and true otherwise, and the permission results do not affect the outcome.
     */
    public static boolean trySaveBitmapAsJpeg(Bitmap bitmap, String dest, String fileName) {
        File destDir = new File(dest);
        if (!destDir.exists()) {
            if (destDir.mkdirs()) {
                destDir.setReadable(true, false);
                if (destDir.setWritable(true, false)) {
                    destDir.setExecutable(true, false);
                }
            }
        }

        File destFile = new File(dest + "/" + fileName);
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(destFile);
            BufferedOutputStream os = new BufferedOutputStream(fo);
            // 保存原始文件为jpg
            bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.BITMAP_QUALITY, os);
            os.flush();
            os.close();
        } catch (Exception e) {
            Log.w(TAG, "warning", e);
            return false;
        }

        destFile.setExecutable(true, false);
        destFile.setReadable(true, false);
        boolean isWritable = true;
        isWritable = destFile.setWritable(isWritable, false);
        LogUtil2.logDebug(TAG, "writeFile " + isWritable);
        return true;
    }

    /**
     * True when either Wi-Fi or mobile reports CONNECTED, with Wi-Fi checked first. Other network
     * types are not consulted.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
        NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        boolean result = false;
        if (wifi == NetworkInfo.State.CONNECTED) {
            result = true;
        } else if (mobile == NetworkInfo.State.CONNECTED) {
            result = true;
        }
        return result;
    }

    /**
     * True only when the calling process is the ":main" or ":wallpaper" process of
     * com.obtatec.change.
     */
    public static boolean isChangeProcessRunning(Context context) {
        // Finds this process's name by matching its PID against the running-process list.
        int pId = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pId) {
                if (info.processName.equals("com.obtatec.change:main")
                        || info.processName.equals("com.obtatec.change:wallpaper")) {
                    return true;
                }
            }
        }
        return false;
    }
    
    public static void goToHome(Context context) {
        // ACTION_MAIN with CATEGORY_HOME resolves to whichever home app is set.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(intent);
    }
    
    public static boolean hasEnoughMemory(Context context) {
        // Below API 17 memory is not checked, and the answer is always true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();  
            manager.getMemoryInfo(memInfo);  
            // Total RAM in MiB by integer division. For example, 2147483648 bytes gives 2048,
            // which passes; a device reporting exactly 1536 fails the strict comparison.
            long mem = memInfo.totalMem / 1024 / 1024;  
            if (mem > 1536) {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }
    
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
        String imei = manager.getDeviceId();
        if (!StringUtils.isEmpty(imei)) {
            try {
                // Any reflection failure, such as the classes being absent, is logged, and the ID
                // from getDeviceId is kept.
                Class<?> clsGnPhone = Class.forName("com.obtatec.internal.telephony.GnPhone");
                Field fieldGEMINI_SIM_1 = clsGnPhone.getField("GEMINI_SIM_1");
                fieldGEMINI_SIM_1.setAccessible(true);
                // Reads a static field, and Field.get ignores its argument for static fields.
                int sim1 = (Integer) fieldGEMINI_SIM_1.get(int.class);
                Class<?> gnTelClass = Class.forName("gionee.telephony.GnTelephonyManager");
                Constructor<?> con = gnTelClass.getDeclaredConstructor();
                con.setAccessible(true);
                Object obj = con.newInstance();
                Method getDeviceIdGeminiMtd = gnTelClass.getMethod("getDeviceIdGemini", int.class);
                // The reflected result replaces imei even if the call returns null.
                imei = (String) getDeviceIdGeminiMtd.invoke(obj, sim1); // GEMINI_SIM_1
                LogUtil2.logDebug(TAG, "imei" + imei);
            } catch (Exception e) {
                LogUtil2.logDebug(TAG, "getDeviceId " + e.getMessage());
            }
        }
        return imei;
    }
    
    /**
     * Copies path, v3_path, v3_identifier and v2_identifier into a new Properties whose defaults
     * are the loaded set. Every other key stays reachable through getProperty but not through get
     * or keySet. When loadThemeProperties returns null, an empty Properties is returned.
     */
    public static Properties getMergedThemeProperties() {
        Properties oldProperties = loadThemeProperties();
        Properties properties;
        LogUtil2.logDebug(TAG, "oldProperties " + oldProperties);
        if (oldProperties != null) {
            properties = new Properties(oldProperties);
            String path = oldProperties.getProperty("path", null);
            if (path != null) {
                properties.put("path", path);
            }

            String path3 = oldProperties.getProperty("v3_path", null);
            if (path3 != null) {
                properties.put("v3_path", path3);
            }
            
            String v3Id = oldProperties.getProperty("v3_identifier", null);
            if (v3Id != null) {
                properties.put("v3_identifier", v3Id);
            }

            String v2Id = oldProperties.getProperty("v2_identifier", null);
            if (v2Id != null) {
                properties.put("v2_identifier", v2Id);
            }
        } else {
            properties = new Properties();
        }
        return properties;
    }
    
    /**
     * Builds a raw Map with three entries, and the ID and operator name are stored exactly as
     * TelephonyManager returns them.
     */
    public static Map getDeviceInfo(Context context){
        Map infoMap = new HashMap();
        // 获取手机imei
        TelephonyManager manager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        infoMap.put(KEY_DEVICE_ID, manager.getDeviceId());
        // 获取移动网络类型
        infoMap.put(KEY_NET_TYPE, getNetworkTypeName(manager.getNetworkType()));
        // 获取网络提供商名字
        infoMap.put(KEY_NET_NAME, manager.getNetworkOperatorName());
        return infoMap;
    }
    
    /**
     * Reads the connect_permit flag from the default shared preferences, and it is false until
     * something stores true.
     */
    public static boolean isConnectPermitted(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean("connect_permit", false);
    }
    
    public static boolean isLollipopOrLater() {
        return (Build.VERSION.SDK_INT >= LOLLIPOP_API_LEVEL);
    }
    
    /**
     * Checks by package name. getPackageInfo throws NameNotFoundException when the package is
     * absent, which leaves info null.
     */
    public static boolean isCareFreeLauncherInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.renrilin.launcher", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.logDebug(TAG, "CARE_FREE_LAUNCHER_NAME is not installed");
        }
        return info != null;
    }

    /**
     * Same presence check as isCareFreeLauncherInstalled, for a different package name.
     */
    public static boolean isNaviAppInstalled(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.obtatec.navil", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.logDebug(TAG, "CARE_FREE_LAUNCHER_NAME is not installed");
        }
        return info != null;
    }
    
    /**
     * Looks up this app's versionName once and caches it in the static field. The check is
     * unsynchronized, so concurrent first calls may each perform the lookup.
     */
    public static String getVersionName(Context context) {
        if (mVersionName == null) {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // 当前应用的包名
            String packageName = context.getPackageName();
            try {
                PackageInfo packInfo = packageManager.getPackageInfo(packageName, 0);
                mVersionName = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mVersionName;
    }
    
    /**
     * Maps TelephonyManager network-type constants to "2G", "3G" or "4G". Any other value,
     * including NETWORK_TYPE_UNKNOWN, yields "none".
     */
    public static String getNetworkTypeName(int type) {
        String typeName = "none";
        switch (type) {
        case TelephonyManager.NETWORK_TYPE_1xRTT:
        case TelephonyManager.NETWORK_TYPE_CDMA:
        case TelephonyManager.NETWORK_TYPE_EDGE:
        case TelephonyManager.NETWORK_TYPE_GPRS:
        case TelephonyManager.NETWORK_TYPE_IDEN:
            typeName = "2G";
            break;
        case TelephonyManager.NETWORK_TYPE_EVDO_0:
        case TelephonyManager.NETWORK_TYPE_EVDO_A:
        case TelephonyManager.NETWORK_TYPE_EVDO_B:
        case TelephonyManager.NETWORK_TYPE_HSDPA:
        case TelephonyManager.NETWORK_TYPE_HSPA:
        case TelephonyManager.NETWORK_TYPE_EHRPD:
        case TelephonyManager.NETWORK_TYPE_HSUPA:
        case TelephonyManager.NETWORK_TYPE_UMTS:
        case TelephonyManager.NETWORK_TYPE_HSPAP:
            typeName = "3G";
            break;
        case TelephonyManager.NETWORK_TYPE_LTE:
            typeName = "4G";
            break;
        default:
            break;
        }
        
        return typeName;
    }
    
    /**
     * Asks the window manager service, reached through the hidden ServiceManager API, about the
     * default display. Any exception, including a missing service, is reported as false.
     */
    public static boolean hasNavigationBar() {
        try {
            IWindowManager windowManagerService = IWindowManager.Stub.asInterface(ServiceManager.getService(Context.WINDOW_SERVICE));
            return windowManagerService.hasNavigationBar(android.view.Display.DEFAULT_DISPLAY);
        } catch (Exception e) {
            Log.d("hwf", "", e);
            return false;
        }
    }
    
    /**
     * Accepts only the 7-character form #rrggbb, and the first character is skipped without being
     * checked. Each pair at indices 1-2, 3-4 and 5-6 gives one channel, and a non-hex digit counts
     * as 0, so "#1g2233" reads red as 0x10. For example, "#FF8000" gives 255, 128, 0. Other
     * lengths, such as "#fff", return defaultColor.
     */
    public static int parseColor(String colorStr, int defaultColor) {
        if (colorStr != null && colorStr.length() == 7) {
            String colorStr2 = colorStr.toLowerCase();
            // Sized 7 so each channel sits at the index of its first digit, and only slots 1, 3
            // and 5 are filled.
            int[] nums = new int[7];
            int i;
            for (i = 1; i < 6; i += 2) {
                int c1 = colorStr2.charAt(i);
                int c2 = colorStr2.charAt(i + 1);
                int n;
                if (c1 >= '0' && c1 <= '9') {
                    n = (c1 - '0') * 16;
                } else if (c1 >= 'a' && c1 <= 'f') {
                    n = (c1 - 'a' + 10) * 16;
                } else {
                    n = 0;
                }
                if (c2 >= '0' && c2 <= '9') {
                    n += (c2 - '0');
                } else if (c2 >= 'a' && c2 <= 'f') {
                    n += (c2 - 'a' + 10);
                } else {
                    n += 0;
                }
                nums[i] = n;
            }
            // Color.rgb sets alpha to 255, so the result is always opaque.
            return Color.rgb(nums[1], nums[3], nums[5]);
        } else {
            return defaultColor;
        }
    }
    
    public static void showToastResId(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
    
    public static Properties loadThemeProperties() {
        // The path has no leading slash, so it resolves against the process's working directory.
        File file = new File("data/misc/gionee/theme/v3/data.properties");
        if (file.exists()) {
            FileInputStream fis = null;
            Properties properties = null;
            try {
                fis = new FileInputStream(file);
                properties = new Properties();
                // If opening the file fails, properties is still null and null is returned. If
                // load fails partway, the partly filled Properties is returned.
                properties.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return properties;
        }
        return null;
    }
}
