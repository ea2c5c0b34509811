/*
 * Keeps a table behind LauncherSettings.MainMenu.CONTENT_URI that holds one row per launcher
 * activity, keyed by its ComponentName string. Each row stores the class and package, a sort key
 * built from the label, the package's first install time and a click count. Every insert and
 * initData path goes through addToDatabase, which deletes any row with the same key before
 * inserting, so each key keeps one row. update raises the click count of a launched shortcut and
 * falls back to an insert when no row matched. The chosen sort type is stored apart from the
 * table, in the launcherPreference shared preferences.
 */
package com.android.launcher2;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.util.Log;

import java.util.List;

public class MainMenuSort {
	private static final String TAG = "MainMenuSort";

	public static boolean isMainMenuSortSupport() {
		return true;
	}

	/**
	 * 数据库初始化
	 */
	public static void initData(Context context) {
		// Launcher activities are the ones matching ACTION_MAIN with CATEGORY_LAUNCHER, and every
		// match is rewritten through initData below.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> apps = packageManager.queryIntentActivities(
				mainIntent, 0);
		initData(context, apps);
	}

	public static void initData(Context context, List<ResolveInfo> apps) {
		int size = apps.size();
		for (int i = 0; i < size; i++) {
			String className = apps.get(i).activityInfo.name;
			String packageName = apps.get(i).activityInfo.packageName;
			ComponentName componentName = new ComponentName(packageName,
					className);
			// Every row is written with click count 0, and addToDatabase replaces existing rows,
			// so this resets the stored counts of all listed apps.
			addToDatabase(context, componentName, apps.get(i), 0);
		}
	}

	public static void insert(Context context, String packageName[]) {
		int size = packageName.length;
		for (int i = 0; i < size; i++) {
			insert(context, packageName[i]);
		}
	}

	public static void insert(Context context, String packageName) {
		List<ResolveInfo> apps = AllAppsList.queryLauncherActivitiesByPackage(context,
				packageName);
		if (apps.size() == 0) {
			return;
		}
		// Only the first launcher activity of the package is stored, and a package with none is
		// skipped without writing.
		ResolveInfo resolveInfo = apps.get(0);
		String className = resolveInfo.activityInfo.name;
		ComponentName componentName = new ComponentName(packageName, className);
		addToDatabase(context, componentName, resolveInfo, 0);
	}

	public static void insert(Context context, ComponentName componentName,
			int clickCounts) {
		List<ResolveInfo> apps = AllAppsList.queryLauncherActivities(
				context, componentName);
		if (apps.size() == 0) {
			return;
		}
		ResolveInfo resolveInfo = apps.get(0);
		// Stores the given component with the count the caller supplies, but takes the label from
		// the first activity the query returns.
		addToDatabase(context, componentName, resolveInfo, clickCounts);
	}

	/**
	 * 添加应用到数据库
	 */
	public static void addToDatabase(Context context,
			ComponentName componentName, ResolveInfo resolveInfo,
			int clickCounts) {
		PackageManager packageManager = context.getPackageManager();
		String className = componentName.getClassName();
		String packageName = componentName.getPackageName();
		String lableName = resolveInfo.loadLabel(packageManager).toString();
		// appname holds the sort key derived from the label, not the label itself.
		String appName = GnUtils.getSortKey(lableName);
		PackageInfo pi = null;
		try {
			// If the package can't be found, the row is still written, only without updateDate.
			pi = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		ContentResolver cr = context.getContentResolver();
		ContentValues valuesMainMenu = new ContentValues();
		valuesMainMenu.put("className", className);
		valuesMainMenu.put("packageName", packageName);
		valuesMainMenu.put("appname", appName);
		valuesMainMenu.put("componentName", componentName.toString());
		if (pi != null)
			valuesMainMenu.put("updateDate", pi.firstInstallTime);
		valuesMainMenu.put("clickCounts", clickCounts);
		// 删除原数据库该名称条目
		delete(cr, componentName.toString());
		// The insert runs after the delete above, so a repeated call for the same component
		// replaces its row instead of adding a second one.
		cr.insert(LauncherSettings.MainMenu.CONTENT_URI, valuesMainMenu);
	}

	public static void update(Context context, Object info) {
		if (info instanceof ShortcutInfo) {
			ShortcutInfo item = (ShortcutInfo) info;
			ContentResolver cr = context.getContentResolver();
			ContentValues valuesMainMenu = new ContentValues();
			ComponentName componentName = item.mIntent.getComponent();
			if (componentName == null) {
				return;
			}
			// getClickCounts gives 0 for a missing row, so the first launch of an unknown
			// component reads 0, raises it to 1, updates no rows and reaches the insert below with
			// 1.
			int clickCounts = getClickCounts(cr,componentName.toString())  ;
			if (-1!=clickCounts) {			
			clickCounts++;
			valuesMainMenu.put("clickCounts", clickCounts);
			}
			// 更新应用
			int rows = cr.update(LauncherSettings.MainMenu.CONTENT_URI, valuesMainMenu,
					"componentName" + "=?",
					new String[] { componentName.toString() });
			if (rows == 0) { // 当数据库不存在元素时候，插入数据库
				// The insert still runs the activity query, so a component that no longer resolves
				// as a launcher activity is not added.
				insert(context, componentName, clickCounts);
				Log.e(TAG, "update [" + componentName + "] failed.");
			}
		}
	}

	/**
	 * 删除应用条目
	 */
	public static void delete(Context context, ShortcutInfo shortcutInfo) {
		if(shortcutInfo == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		// The shortcut's intent must carry a component. The key is its ComponentName string, the
		// same form addToDatabase stores.
		String keyMainTent = shortcutInfo.mIntent.getComponent().toString();
		delete(cr, keyMainTent);
	}

	/**
	 * 删除应用条目
	 */
	public static void delete(Context context, String keyMainTent) {
		if (keyMainTent == null) {
			return;
		}
		ContentResolver cr = context.getContentResolver();
		delete(cr, keyMainTent);
	}

	public static void delete(ContentResolver cr, String keyMainTent) {
		if (keyMainTent != null) {
			// Deletes every row whose componentName equals the key, and zero matches is only
			// logged.
			int rows = cr.delete(LauncherSettings.MainMenu.CONTENT_URI, "componentName"
					+ "=?", new String[] { keyMainTent });
			if (rows == 0)
				Log.e(TAG, "delete [" + keyMainTent + "] failed.");
		}
	}

	/**
	 * 获取数据库条目点击次数
	 */
	public static int getClickCounts(Context context, String keyMainTent) {
		int clickCounts = 0;
		ContentResolver cr = context.getContentResolver();
		clickCounts = getClickCounts(cr, keyMainTent);
		return clickCounts;
	}

	public static int getClickCounts(ContentResolver cr, String keyMainTent) {
		int clickCounts = 0;
		// Returns 0 for a key that GnUtils.isNull reports, for a null cursor and for no match.
		// Otherwise it returns the stored count of the first matching row.
		if (!GnUtils.isNull(keyMainTent)) {			
			Cursor cursor = cr.query(LauncherSettings.MainMenu.CONTENT_URI, null,
					"componentName" + "=?",
					new String[] { keyMainTent }, null);
			if (null != cursor) {
				if (!cursor.moveToFirst()) {
					// 数据库该条目不存在
					cursor.close();
				} else {
					// 从数据库中找到该条目
					int clickCountsIdx = cursor
							.getColumnIndex("clickCounts");
					clickCounts = cursor.getInt(clickCountsIdx);
					cursor.close();
				}
			}
		}
		return clickCounts;
	}

	/**
	 * 获取条目更新日期
	 */
	public static long getUpdateDate(Context context, String keyMainTent) {
		long updateDate = 0;
		ContentResolver cr = context.getContentResolver();
		// The result stays 0 when no row matches or the query returns no cursor.
		Cursor cursor = cr.query(LauncherSettings.MainMenu.CONTENT_URI, null,
				"componentName" + "=?", new String[] { keyMainTent },
				null);
		if (null != cursor) {
			if (!cursor.moveToFirst()) {
				// 数据库该条目不存在
				cursor.close();
			} else {
				// 从数据库中找到该条目
				int updateDateIdx = cursor.getColumnIndex("updateDate");
				updateDate = cursor.getLong(updateDateIdx);
				cursor.close();
			}
		}
		return updateDate;
	}

	/**
	 * 获取应用名
	 */
	public static String getAppName(Context context, String keyMainTent) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(LauncherSettings.MainMenu.CONTENT_URI, null,
				"componentName" + "=?", new String[] { keyMainTent },
				null);
		// An empty string stands for both a failed query and a missing row, so callers can't tell
		// them apart.
		if (null == cursor) {
			return "";
		} else if (!cursor.moveToFirst()) {
			// 数据库该条目不存在
			cursor.close();
			return "";
		} else {
			// 从数据库中找到该条目
			int appNameIdx = cursor.getColumnIndex("appname");
			String appName = cursor.getString(appNameIdx);
			cursor.close();
			return appName;
		}

	}

	/**
	 * Ignores the key and the table, and recomputes the sort key from the activity label the same
	 * way addToDatabase fills appname.
	 */
	public static String getAppName(Context context, String keyMainTent,
			PackageManager pm, ResolveInfo shortcut) {
		String lableName = shortcut.loadLabel(pm).toString();
		return GnUtils.getSortKey(lableName);

	}

	/**
	 * 存储排序类型
	 */
	public static void storeSortType(Context context, int type) {
		// Uses the same launcherPreference file as MainMenuStyle but its own key, and commit
		// writes synchronously before returning.
		SharedPreferences sp = context.getSharedPreferences(
				"launcherPreference", Context.MODE_PRIVATE);
		SharedPreferences.Editor et = sp.edit();
		et.putInt("main_menu_sort_type", type);
		et.commit();
	}

	/**
	 * 读取排序类型整型值
	 */
	public static int readStyleIntValue(Context context, int defaultStyle) {
		SharedPreferences sp = context.getSharedPreferences(
				"launcherPreference", Context.MODE_PRIVATE);
		// Returns defaultStyle until storeSortType has stored a value.
		return sp.getInt("main_menu_sort_type", defaultStyle);
	}

	/**
	 * 遍历数据库条目，返回是否含有点击次数＞0
	 */
	public static boolean isHaveCilckCounts(Context context) {
		ContentResolver cr = context.getContentResolver();
		// Rows come highest count first, so the loop returns on the first row whenever that row's
		// count is positive. Each row's count is read again by its key through getClickCounts.
		Cursor cursor = cr.query(LauncherSettings.MainMenu.CONTENT_URI, null, null, null,
				"clickCounts" + " DESC");
		if (null != cursor) {
			if (!cursor.moveToFirst()) {
				// 数据库无条目
				cursor.close();
			} else {
				do {
					int componentNameIdx = cursor
							.getColumnIndex("componentName");
					String keyMainTent = cursor.getString(componentNameIdx);
					int clickCounts = MainMenuSort
							.getClickCounts(cr, keyMainTent);
					if (clickCounts > 0) {
						cursor.close();
						return true;
					}

				} while (cursor.moveToNext());
				cursor.close();
			}
		}
		// False also covers an empty table and a null cursor.
		return false;
	}
}
