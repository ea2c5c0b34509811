/*
 * Gathers the package names that AccelerationManager leaves running, and reports what the device
 * is doing. getWhiteAppList, called on every scan, joins the app's own package, installed input
 * methods, and rows from two content providers. Other helpers report the default home app, active
 * music or FM playback with the apps that handle it, and the top task's package; getDefaultAppList
 * combines the first three. Every method is static and keeps no state between calls.
 */
package com.obtatec.module.acceleration;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.android.launcher2.GnUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class WhiteListUtil {
	private final static String TAG = "AccelerWhiteListUtil";
	
	private static final Uri rosterUri = Uri.parse("content://com.amigo.settings.RosterProvider/rosters");
	private static final Uri whiteListUri = Uri.parse("content://com.obtatec.systemmanager.oneclean/whitelist");
	
	public static List getWhiteAppList(Context context) {
	    Log.d(TAG, "magh getWhiteAppList()");
        List whiteAppList = new ArrayList();
        // With a null context the empty list is returned, and AccelerationManager's substring test
        // then treats every candidate as killable.
        if (GnUtils.isNull(context)) {
            return whiteAppList;
        }
        // Entries may repeat across sources. Duplicates are not removed, and they do not change
        // the substring test.
        whiteAppList.add(context.getPackageName());
        whiteAppList.addAll(getInputMethodPackages(context));
            whiteAppList.addAll(getSystemManagerWhiteAppList(context));
        // Always true once the own package is added above, so the local fallback below is
        // never reached from here.
        if (whiteAppList.size() > 0) {
            Log.d(TAG, "magh getWhiteAppList from sm whiteAppList=" + whiteAppList);
            return whiteAppList;
        }
        whiteAppList.addAll(getLocalWhiteAppList(context));
        Log.d(TAG, "magh getWhiteAppList from local whiteAppList=" + whiteAppList);
        return whiteAppList;
    }
	
    /**
     * Fixed fallback entries, plus the calling app's package when the context is non-null.
     */
    private static List getLocalWhiteAppList(Context context) {
		List defaultList = new ArrayList();
		defaultList.add("com.iflytek.inputmethod");
		defaultList.add("com.obtatec.change.engine.selrorix");
		defaultList.add("com.sohu.inputmethod.sogou");
		defaultList.add("com.hzxwkj.myshare.sdk");
		defaultList.add("com.tencent.mobileqq");
		defaultList.add("com.tencent.mm");
		if (context != null) {
			defaultList.add(context.getPackageName());
		}
		return defaultList;
	}
    
    /**
     * Appends the user rows to the roster list returned by querySystemWhiteAppList, so roster
     * entries come first. Either part can be empty.
     */
    private static List getSystemManagerWhiteAppList(Context context) {
        List systemWhiteAppList = querySystemWhiteAppList(context);
        Log.d(TAG, "magh getSystemManagerWhiteAppList systemWhiteAppListt=" + systemWhiteAppList);
        List userWhiteAppList = getUserWhiteAppList(context);
        Log.d(TAG, "magh getSystemManagerWhiteAppList userWhiteAppList=" + userWhiteAppList);
        systemWhiteAppList.addAll(userWhiteAppList);
        return systemWhiteAppList;
    }

    private static List querySystemWhiteAppList(Context context) {
        List systemWhiteAppList = new ArrayList();
        // A literal selection with no arguments, so only roster rows matching both the usertype
        // and status values are returned.
        String selection = "usertype='oneclean' and status='1' ";
        Cursor cursor = null;
        try {
            // A null cursor, an empty result or a thrown exception all leave the list empty. The
            // finally block closes any cursor that was opened.
            cursor = context.getContentResolver().query(rosterUri, new String[] { "pkgName"}, selection, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Column 0 is pkgName, the only projected column.
                    systemWhiteAppList.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return systemWhiteAppList;
    }

    /**
     * Follows the same pattern as querySystemWhiteAppList on the second provider, with no
     * selection, except that exceptions are swallowed without printing.
     */
    public static List getUserWhiteAppList(Context context) {
        List userWhiteAppList = new ArrayList();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(whiteListUri, new String[] { "pkgName"}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {                    
                    userWhiteAppList.add(cursor.getString(0));
                }while (cursor.moveToNext());
            }
        }catch (Exception e) {
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return userWhiteAppList;
    }
    
    public static List getInputMethodPackages(Context context) {
		List inputMethods = new ArrayList();
		InputMethodManager inputMethodManager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Lists every installed input method, enabled or not, so every keyboard package is spared.
		List<InputMethodInfo> imList = inputMethodManager.getInputMethodList();
		if (imList != null) {
			for (InputMethodInfo imi : imList) {
				inputMethods.add(imi.getPackageName());
			}
		}
		return inputMethods;
	}

	/**
	 * Always tries the home app. Music and FM packages are added only while that audio is active
	 * at call time, so the result can differ between calls.
	 */
	public static List getDefaultAppList(Context context) {
		List defaultAppList = new ArrayList();
		String defaultLauncherPkgName = getDefaultLauncherPackage(context);
		if (!TextUtils.isEmpty(defaultLauncherPkgName)) {
			defaultAppList.add(defaultLauncherPkgName);
		}
		if (isMusicPlaying(context)) {
			defaultAppList.addAll(getMusicAppPackages(context));
		}
		if (isFmRadioActive(context)) {
			defaultAppList.addAll(getFmRadioPackages(context));
		}
		return defaultAppList;
	}
	
	/**
	 * Resolves the activity that would answer a plain HOME intent. Returns null when nothing
	 * resolves or the lookup throws.
	 */
	public static String getDefaultLauncherPackage(Context context) {
		String defaultLauncherPkg = null;
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_HOME);
			ResolveInfo resolveInfo = context.getPackageManager()
					.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
			if (resolveInfo != null && resolveInfo.activityInfo != null) {
				defaultLauncherPkg = resolveInfo.activityInfo.packageName;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.i(TAG, "DefaultLauncherPkg-->" + defaultLauncherPkg);
		return defaultLauncherPkg;
	}

	public static List getMusicAppPackages(Context context) {
		List musicApps = new ArrayList();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Only the file scheme and the audio/mpeg type matter for matching. The URI is never
		// opened, so every activity that views MPEG audio files is listed.
		intent.setDataAndType(Uri.parse("file:///android_asset/gionee"), "audio/mpeg");
		try {
			List<ResolveInfo> musicAppInfo = context.getPackageManager()
					.queryIntentActivities(
							intent,
							PackageManager.MATCH_DEFAULT_ONLY
									| PackageManager.GET_RESOLVED_FILTER);
			for (ResolveInfo resolveInfo : musicAppInfo) {
				if (resolveInfo != null && resolveInfo.activityInfo != null) {
					musicApps.add(resolveInfo.activityInfo.packageName);
				}
			}
			Log.i(TAG, "music app -----> " + musicApps.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return musicApps;
	}

	public static boolean isMusicPlaying(Context context) {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Reports whether any music stream is active, not which app is playing it, which is why
		// getDefaultAppList adds every matching player.
		return audioManager.isMusicActive();
	}

	public static boolean isFmRadioActive(Context context) {
		boolean isFmRadioActive = false;
		try {
			AudioManager audioManager = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			// hidden AudioManager API, looked up reflectively
			Method method = audioManager.getClass().getDeclaredMethod(
					"isFmActive");
			isFmRadioActive = (Boolean) method.invoke(audioManager);
		} catch (Exception e) {
			Log.d("magh", "testMemory isFmOn Exception e=" + e);
			e.printStackTrace();
		}
		return isFmRadioActive;
	}

	public static List getFmRadioPackages(Context context) {
		List packages = new ArrayList();
		// Fixed names, returned whether or not either package is installed.
		packages.add("com.caf.fmradio");
		packages.add("com.mediatek.FMRadio");
		return packages;
	}

	public static List getRunningAppProcesses(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Returns the ActivityManager list as is, which may be null.
		return activityManager.getRunningAppProcesses();
	}

	public static String getTopActivityPackageName(Context context) {
		try {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is requested. An empty list makes get(0) throw, and the catch
            // turns that into a null result.
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && taskList.get(0) != null && taskList.get(0).baseActivity != null) {
               // baseActivity is the task's root activity, not necessarily the activity currently
               // on screen.
               return taskList.get(0).baseActivity.getPackageName();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
