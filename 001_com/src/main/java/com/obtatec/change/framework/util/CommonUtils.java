/*
 * Static helpers used across the app: parsing color strings, showing toasts, reading device,
 * network and memory facts from system services, saving bitmaps as JPEG files opened to all users,
 * and reading the theme properties file. The only shared state is the cached version name. Most
 * methods that touch files, packages or reflection catch their own failures and turn them into a
 * log line plus a null, false or default result.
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
import android.os.Build;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.IWindowManager;
import android.widget.Toast;

import com.obtatec.change.business.constants.Constants;
import com.obtatec.change.framework.network.NetworkUtils;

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

public class CommonUtils {
	private static final String DEVICE_ID = "device_id";
	private static final String NET_TYPE = "net_type";
	private static final String NET_NAME = "net_name";
	private static final String TAG = "change-Utils";
    private static final String PACKAGE_AMI_SYSTEM = "com.renrilin.launcher";
	public final static int LOLLIPOP_VERSION = Build.VERSION_CODES.LOLLIPOP;
    /**
     * Cache for getAppVersion; it stays null until a lookup succeeds, so a failed lookup is
     * retried on the next call.
     */
    private static String mVersionName = null;

	public static boolean hasNetworkInfo(Context context) {
		return NetworkUtils.isNetworkAvailable(context, false);
	}

	/**
	 * Only seven-character strings are parsed, otherwise defaultColor is returned; the first
	 * character is never read and any non-hex character counts as 0. Example "#1A2b3C",
	 * lowercased: i=1 reads '1','a' giving 16+10=26 into rgbs[1]; i=3 reads '2','b' giving 43 into
	 * rgbs[3]; i=5 reads '3','c' giving 60 into rgbs[5]; the result is Color.rgb(26, 43, 60).
	 */
	public static int getIntColorFromString(String color, int defaultColor) {
		if (color == null || color.length() != 7) {
			return defaultColor;
		}
		color = color.toLowerCase();
		int[] rgbs = new int[7];
		// each channel is two hex digits; the value is stored at the index of its first digit
		for (int i = 1; i < 6; i++) {
			int value10 = 0;
			int value1 = color.charAt(i);
			if (value1 >= 48 && value1 <= 57) {
				value10 = (value1 - 48) * 16;
			} else if (value1 >= 97 && value1 <= 102) {
				value10 = (value1 - 87) * 16;
			}
			// Moves to the low digit; with the loop's own increment this visits only i = 1, 3 and
			// 5.
			i++;
			int value2 = 0;
			value1 = color.charAt(i);
			if (value1 >= 48 && value1 <= 57) {
				value2 = value1 - 48;
			} else if (value1 >= 97 && value1 <= 102) {
				value2 = value1 - 87;
			}
			rgbs[i - 1] = value10 + value2;
		}
		return Color.rgb(rgbs[1], rgbs[3], rgbs[5]);
	}

    public static void makeToast(Context context, String str){
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
    
    public static void makeToast(Context context, int str){
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    /**
     * On Lollipop and later the answer is always true; earlier versions need the system property
     * to equal "yes", and an unset property reads as "no".
     */
    public static boolean hasNavil() {
        if(isSystemVersionAboveL()){
            return true;
        }else{
            return SystemProperties.get("ro.gn.navi.launcher.support", "no").equals("yes");
        }
    }

	/**
	 * A null stream is ignored and a failing close is only logged; the same holds for
	 * closeFileOutputStream.
	 */
	public static void closeFileInputStream(FileInputStream is) {
		if (is != null) {
			try {
				is.close();
			} catch (IOException e) {
				LogUtil2.logError(TAG, "change close is error!");
			}
		}
	}

	public static void closeFileOutputStream(FileOutputStream os) {
		if (os != null) {
			try {
				os.close();
			} catch (IOException e) {
				LogUtil2.logError(TAG, "change close os error!");
			}
		}
	}

	/**
	 * The throwable is logged only to capture the caller's stack trace. When StringUtil.hasText
	 * rejects the telephony id, a device-specific telephony class is loaded by reflection and
	 * asked for the id of the first SIM slot; any failure there is logged and the original value
	 * is returned unchanged.
	 */
	public static String getDeviceId(Context context) {
	    LogUtil2.logDebugThrowable(TAG, "getDeviceId context=" + context, new Exception());
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        LogUtil2.logDebug(TAG, "getDeviceId tm=" + tm);
        String deviceID = tm.getDeviceId();
        if(!StringUtil.hasText(deviceID)){
            try {
                Class<?> mClassGnPhone = Class.forName("com.obtatec.internal.telephony.GnPhone");  
                Field f1 = mClassGnPhone.getField("GEMINI_SIM_1");  
                f1.setAccessible(true);  
                // The field is static, so the argument passed to get is ignored.
                int mGeminiFirst = (Integer) f1.get(int.class);  
                Class<?> mClassGnTelephonyManager = Class.forName("gionee.telephony.GnTelephonyManager");  
                Constructor<?> constructor  = mClassGnTelephonyManager.getDeclaredConstructor();  
                constructor.setAccessible(true);  
                Object mInstance = constructor.newInstance();  
                Method m2 = mClassGnTelephonyManager.getMethod("getDeviceIdGemini", int.class);  
                deviceID = (String)m2.invoke(mInstance, mGeminiFirst);
                LogUtil2.logDebug(TAG, "imei" + deviceID);
            } catch (Exception e) {
                LogUtil2.logDebug(TAG, "getDeviceId " + e.getMessage());
            }   
        }
	    return deviceID;
	}

	/**
	 * Keys are the DEVICE_ID, NET_TYPE and NET_NAME constants; the type value is the label from
	 * getNetworkClass.
	 */
	public static Map<String, Object> getNetConnectInfo(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		map.put(DEVICE_ID, tm.getDeviceId());
		map.put(NET_TYPE, getNetworkClass(tm.getNetworkType()));
        map.put(NET_NAME, tm.getNetworkOperatorName());
		return map;
	}

	/**
	 * Groups numeric network type codes into "2G", "3G" or "4G"; 0 and every code not listed fall
	 * through to "none".
	 */
	public static String getNetworkClass(int networkType) {
		String netType = "none";
		switch (networkType) {
		case 7:
		case 4:
		case 2:
		case 1:
		case 11:
			netType = "2G";
			break;

		case 9:
		case 10:
		case 5:
		case 8:
		case 6:
		case 3:
		case 12:
		case 14:
		case 15:
			netType = "3G";
			break;

		case 13:
			netType = "4G";
			break;

		case 0:
		default:
			break;
		}

		return netType;
	}

	/**
	 * Scales to scaleHeight keeping the aspect ratio, with the width truncated: a 400x200 bitmap
	 * with scaleHeight 100 gives rate 0.5 and a 200x100 result. When the heights already match,
	 * the same object is returned; null input gives null.
	 */
	public static Bitmap scaleBitmap(Bitmap bmp, int scaleHeight) {
		Bitmap bm = null;
		if (bmp != null) {
			int h = bmp.getHeight();
			if (h != scaleHeight) {
				float rate = 1.0f * scaleHeight / h;
				int rateW = (int) (bmp.getWidth() * rate);
				try {
					bm = Bitmap.createScaledBitmap(bmp, rateW, scaleHeight, true);
				} catch (OutOfMemoryError e) {
					 Log.d(TAG, "scaleBitmap e = ", e);
				} catch (Exception e) {
					Log.d(TAG, "scaleBitmap e = ", e);
				}
				// The source is recycled whenever a new bitmap replaced it, and also when scaling
				// failed and bm is null, so callers must not reuse bmp after a resize and get null
				// back on failure.
				if (bm != bmp) {
					bmp.recycle();
				}
			} else {
				bm = bmp;
			}
		}
		return bm;
	}

	/**
	 * Creates the directory if it is missing, writes the file inside it as JPEG at
	 * Constants.BITMAP_QUALITY, then makes the file readable, writable and executable for
	 * everyone. Write errors are only logged, so the File is returned even when nothing was
	 * written; writeFiles reports that case as false instead.
	 */
	public static File writeFile(Bitmap bitmap, String path, String name) {
		File file = new File(path);
		if (!file.exists()) {
			if (file.mkdirs()) {
				// ownerOnly false applies the permission to all users; the executable bit is set
				// only when making the directory writable succeeded.
				file.setReadable(true, false);
				if (file.setWritable(true, false)) {
					file.setExecutable(true, false);
				}
			}
		}
		File paperFile = new File(path + "/" + name);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(paperFile));
			bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.BITMAP_QUALITY, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			Log.w(TAG, "warning", e);
		}
		paperFile.setExecutable(true, false);
		paperFile.setReadable(true, false);
		boolean isWriteOk = paperFile.setWritable(true, false);
		LogUtil2.logDebug(TAG, "writeFile " + isWriteOk);
		return paperFile;
	}

	/**
	 * Same steps as writeFile, but a failed write returns false before any permissions change; a
	 * true result does not mean the permission calls succeeded.
	 */
	public static boolean writeFiles(Bitmap bitmap, String path, String name) {
		File file = new File(path);
		if (!file.exists()) {
			if (file.mkdirs()) {
				file.setReadable(true, false);
				if (file.setWritable(true, false)) {
					file.setExecutable(true, false);
				}
			}
		}
		File paperFile = new File(path + "/" + name);
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(paperFile));
			bitmap.compress(Bitmap.CompressFormat.JPEG, Constants.BITMAP_QUALITY, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			Log.w(TAG, "warning", e);
			return false;
		}
		paperFile.setExecutable(true, false);
		paperFile.setReadable(true, false);
		boolean isWriteOk = paperFile.setWritable(true, false);
		LogUtil2.logDebug(TAG, "writeFile " + isWriteOk);
		return true;
	}

	/**
	 * Reads the "connect_permit" flag from the default shared preferences; it is false when it was
	 * never stored.
	 */
	public static boolean getConnectPermit(Context context) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		return sp.getBoolean("connect_permit", false);
	}

	/**
	 * Asks the window manager service, through a hidden platform interface, about the default
	 * display; any failure, such as the service being unavailable, yields false.
	 */
	public static boolean hasNavigationBar() {
		boolean hasNavigationBar = false;
		try {
			IWindowManager windowManager = IWindowManager.Stub.asInterface(ServiceManager
			        .getService(Context.WINDOW_SERVICE));
			hasNavigationBar = windowManager.hasNavigationBar(android.view.Display.DEFAULT_DISPLAY);
		} catch (Exception e) {
			Log.d("hwf", "", e);
		}

		return hasNavigationBar;
	}

	/**
	 * Checks the same package as hasAmiSystem, but catches only NameNotFoundException.
	 */
	public static boolean isCaFrLauncherExist(Context context) {
		PackageInfo info = null;
		try {
			info = context.getPackageManager().getPackageInfo(PACKAGE_AMI_SYSTEM, 0);
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil2.logDebug(TAG, "CARE_FREE_LAUNCHER_NAME is not installed");
		}
		return info != null;
	}
	
	public static boolean isNavilLauncherExist(Context context) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo("com.obtatec.navil", 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil2.logDebug(TAG, "CARE_FREE_LAUNCHER_NAME is not installed");
        }
        return info != null;
    }

    /**
     * The first successful lookup is cached in mVersionName for the life of the process.
     */
    public static String getAppVersion(Context context) {
        if (mVersionName == null) {
            PackageManager packageManager = context.getPackageManager();
            String name = context.getPackageName();
            PackageInfo packInfo = null;
            try {
                packInfo = packageManager.getPackageInfo(name, 0);
                mVersionName = packInfo.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return mVersionName;
    }

    /**
     * Returns null when the file is missing or cannot be opened; if loading fails partway, the
     * partly filled Properties object is returned. The stream is closed in every case.
     */
    public static Properties getThemeProperties() {
        Properties properties = null;
        File propertiesFile = new File("data/misc/gionee/theme/v3/data.properties");
        if (!propertiesFile.exists()) {
            return properties;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(propertiesFile);
            properties = new Properties();
            properties.load(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }
    
    
    /*
     * 根据当前properties中的旧信息复制一份新的properties
     */
    public static Properties copyProperties(){
        // The old file's values become defaults of the new object, which getProperty still sees,
        // but only the four keys copied below become its own entries, so Properties.store on the
        // result writes just those. With no theme file an empty Properties is returned, never
        // null.
        Properties properties = null;
        Properties oldProperties = getThemeProperties();
        LogUtil2.logDebug(TAG, "oldProperties " + oldProperties);
        if(oldProperties != null){
            properties = new Properties(oldProperties);
            String v2Path = oldProperties.getProperty("path", null);
            if (v2Path != null) {
                properties.put("path", v2Path);
            }
            String v3Path = oldProperties.getProperty("v3_path", null);
            if (v3Path != null) {
                properties.put("v3_path", v3Path);
            }
            String v3Identifier = oldProperties.getProperty("v3_identifier", null);
            if (v3Identifier != null) {
                properties.put("v3_identifier", v3Identifier);
            }
            String v2Identifier = oldProperties.getProperty("v2_identifier", null);
            if (v2Identifier != null) {
                properties.put("v2_identifier", v2Identifier);
            }
        }else{
            properties = new Properties();
        }
        return properties;
    }

    public static boolean isSystemVersionAboveL() {
        if (Build.VERSION.SDK_INT >= LOLLIPOP_VERSION) {
            return true;
        }
        return false;
    }

    /**
     * True only when the current pid matches a running process whose name is this package with the
     * ":main" or ":wallpaper" suffix.
     */
    public static boolean isVLProcess(Context co) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) co.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid
                    && (appProcess.processName.equals("com.obtatec.change:main") || appProcess.processName
                            .equals("com.obtatec.change:wallpaper"))) {
                return true;
            }
        }
        return false;
    }

    public static void goToDeskTop(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        // Required because the context need not be an Activity, and starting an activity from any
        // other context needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static boolean hasAmiSystem(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(PACKAGE_AMI_SYSTEM, 0);
        }catch (Exception e) {
        }
        return packageInfo != null;
    }
    
    /**
     * Returns false when total memory is at most 1536 MiB and true otherwise: 1536 MiB gives
     * false, 2048 MiB gives true. Below API 17 memory is not read and the result is always true.
     */
    public static boolean is2GRam(Context context){
        int compareSize = 1536;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            // totalMem is in bytes, so dividing twice by 1024 gives whole MiB.
            if(info.totalMem/1024/1024 <= compareSize){
                return false;
            }
        }
        return true;
    }
}
