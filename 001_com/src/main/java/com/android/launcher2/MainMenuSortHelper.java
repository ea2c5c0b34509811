/*
 * Keeps one record row per component behind LauncherSettings.MainMenu.CONTENT_URI, holding its
 * click count, label sort key, app name and first-install time. Rows are keyed by the component's
 * toString. Lookups read the first matching row and return 0 or an empty string when there is no
 * cursor or no row. insertRecord writes by deleting and then inserting, incrementClickCount
 * updates in place, and deletions are posted to LauncherModel's loader. The sort type lives in the
 * "launcherPreference" shared preferences.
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

public class MainMenuSortHelper {
	private static final String TAG = "MainMenuSort";
	
	public static int getClickCount(Context context,String componentName) {
		ContentResolver contentResolver = context.getContentResolver();
		return queryClickCount(contentResolver, componentName);
	}
	
	/**
	 * Returns the stored updateDate, which insertRecord fills from the package's firstInstallTime.
	 * Gives 0 when the query yields no cursor or no matching row.
	 */
	public static long getUpdateDate(Context context,String componentName) {
		ContentResolver contentResolver = context.getContentResolver();
		
		String[] projection = null;
		String selection = "componentName=?";
		String selectionArgs[] = { componentName };
		String sortOrder = null;
		Cursor c = contentResolver.query(LauncherSettings.MainMenu.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		if(c == null) {
			return 0;
		}
		if(!c.moveToFirst()) {
			c.close();
			return 0;
		}
		
		int index = c.getColumnIndex("updateDate");
		long date = c.getLong(index);
		c.close();
		
		return date;
	}
	
	/**
	 * Returns the stored appname column, which holds the sort key insertRecord wrote. Gives an
	 * empty string when there is no cursor or no row.
	 */
	public static String getAppName(Context context,String componentName) {
		ContentResolver contentResolver = context.getContentResolver();
		
		String[] projection = null;
		String selection = "componentName=?";
		String selectionArgs[] = { componentName };
		String sortOrder = null;
		Cursor c = contentResolver.query(LauncherSettings.MainMenu.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		if(c == null) {
			return "";
		}
		if(!c.moveToFirst()) {
			c.close();
			return "";
		}
		
		int index = c.getColumnIndex("appname");
		String appName = c.getString(index);
		c.close();
		
		return appName;
	}
	
	/**
	 * Computes the sort key live from the activity's label through GnUtils.getSortKey, rather than
	 * reading the stored row.
	 */
	public static String getLabel(Context context,String componentName, PackageManager packageManager,ResolveInfo resolveInfo) {
		return GnUtils.getSortKey(resolveInfo.loadLabel(packageManager).toString());
		
	}
	
	/**
	 * Deletion is queued on LauncherModel's loader as a MenuSortDeleteTask, so it completes later.
	 * A null name queues nothing.
	 */
	public static void deleteRecordAsync(ContentResolver contentResolver,String componentName) {
		if(componentName != null) {
			LauncherModel.postToLoader(new MenuSortDeleteTask(contentResolver, componentName));
		}
	}
	
	public static void addClickRecord(Context context,
			ComponentName componentName, int clickCounts) {
		List<ResolveInfo> resolveInfos = AllAppsList.queryLauncherActivities(
				context, componentName);
		if (resolveInfos.size() != 0) {
			ResolveInfo resolveInfo = resolveInfos.get(0);
			insertRecord(context, componentName, resolveInfo, clickCounts);
		}
	}
	
	/**
	 * Builds the full row for one component: the label's sort key as appname, the flattened
	 * component as the key, and the count as given.
	 */
	public static void insertRecord(Context context,ComponentName componentName,ResolveInfo resolveInfo,
			int clickCounts) {
		PackageManager packageManager = context.getPackageManager();
		String className = componentName.getClassName();
		String packageName = componentName.getPackageName();

		String appName = GnUtils.getSortKey(resolveInfo.loadLabel(packageManager).toString());
		PackageInfo info = null;
		try {
			info = packageManager.getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// If the package is not found, the trace is printed and the row is still written, only
			// without updateDate.
			e.printStackTrace();
		}

		ContentResolver contentResolver = context.getContentResolver();
		ContentValues contentValues = new ContentValues();
		contentValues.put("className", className);
		contentValues.put("packageName", packageName);
		contentValues.put("appname", appName);
		contentValues.put("componentName", componentName.toString());
		if (info != null) {
			contentValues.put("updateDate", info.firstInstallTime);
		}
		contentValues.put("clickCounts", clickCounts);
		
		// The old row is deleted right away, before the insert, so it can't remove the new row.
		contentResolver.delete(LauncherSettings.MainMenu.CONTENT_URI, "componentName=?",
				new String[] { componentName.toString() });
		contentResolver.insert(LauncherSettings.MainMenu.CONTENT_URI, contentValues);
	}
	
	/**
	 * Rows come sorted by clickCounts descending, so a row with a positive count, if any, is
	 * reached first. Each row's count is re-read by its componentName through queryClickCount, and
	 * the scan stops at the first positive value. A null cursor or an empty table gives false.
	 */
	public static boolean hasClickedItem(Context context) {
		ContentResolver contentResolver = context.getContentResolver();
		
		String[] projection = null;
		String selection = null;
		String[] selectionArgs = null;
		String sortOrder = "clickCounts DESC";
		Cursor c = contentResolver.query(LauncherSettings.MainMenu.CONTENT_URI, projection, selection, selectionArgs, sortOrder);
		if(c == null) {
			return false;
		}
		if(!c.moveToFirst()) {
			c.close();
			return false;
		}
		
		do {
			int index = c.getColumnIndex("componentName");
			String componentName = c.getString(index);
			int clickCount = queryClickCount(contentResolver, componentName);
			if(clickCount > 0) {
				c.close();
				return true;
			}
		} while(c.moveToNext());
		c.close();
		
		return false;
	}
		
	/**
	 * Reads clickCounts from the first row matching the component string. Returns 0 for a name
	 * GnUtils.isNull accepts, a null cursor, or no match, so callers cannot tell an absent row
	 * from a zero count.
	 */
	public static int queryClickCount(ContentResolver contentResolver, String componentName) {
		if(GnUtils.isNull(componentName)) {
			return 0;
		}
		
		String[] projection = null;
		String selection = "componentName=?";
		String selectionArgs[] = { componentName };
		String sortOrder = null;
		Cursor c = contentResolver.query(LauncherSettings.MainMenu.CONTENT_URI,
				projection, selection, selectionArgs, sortOrder);
		if (c == null) {
			return 0;
		}
		if (!c.moveToFirst()) {
			c.close();
			return 0;
		}

		int index = c.getColumnIndex("clickCounts");
		int clickCounts = c.getInt(index);
		c.close();
		
		return clickCounts;
	}
	
	public static boolean isSortEnabled() {
		return true;
	}
	
	/**
	 * Counts one launch of a ShortcutInfo. Other objects, and shortcuts whose intent has no
	 * component, are ignored. Example: with a stored count of 3, the row is updated to 4. With no
	 * row, queryClickCount gives 0, the update touches 0 rows, and addClickRecord inserts a row
	 * with count 1.
	 */
	public static void incrementClickCount(Context context, Object shortcutInfo) {
		if(shortcutInfo instanceof ShortcutInfo) {
			ShortcutInfo info = (ShortcutInfo)shortcutInfo;
			
			ContentResolver contentResolver = context.getContentResolver();
			
			ContentValues contentValues = new ContentValues();
			ComponentName componentName = info.mIntent.getComponent();
			if(componentName == null) {
				return;
			}
			int clickCount = queryClickCount(contentResolver, componentName.toString());
			if(-1 != clickCount) {
				clickCount++;
				contentValues.put("clickCounts", clickCount);
			}
		
			int result = contentResolver.update(LauncherSettings.MainMenu.CONTENT_URI,contentValues,"componentName=?",new String[]{componentName.toString()});
			if(result == 0) {
				addClickRecord(context,componentName,clickCount);
				Log.e(TAG, "update [" + componentName + "] failed.");
			}
		}
	}

	/**
	 * Writes a zero-count row for every given activity; each write first deletes any row of the
	 * same component.
	 */
	public static void initRecords(Context context,List<ResolveInfo> resolveInfos) {
		final int count = resolveInfos.size();
		for (int i = 0; i < count; i++) {
			String className = resolveInfos.get(i).activityInfo.name;
			String packageName = resolveInfos.get(i).activityInfo.packageName;
			
			// The component is rebuilt from activityInfo's package and class, so its toString
			// matches the key format that insertRecord stores and the lookups query.
			ComponentName componentName = new ComponentName(packageName,className);
			insertRecord(context, componentName,resolveInfos.get(i), 0);
		}
	}

	public static void removeRecordFor(Context context,ShortcutInfo mInfo) {
		if(mInfo != null) {
			ContentResolver contentResolver = context.getContentResolver();
			deleteRecordAsync(contentResolver,mInfo.mIntent.getComponent().toString());
		}
	}
	
	/**
	 * For each package, writes a fresh zero-count row for its first launcher activity through
	 * insertFirstByPackage, replacing any existing row for that component.
	 */
	public static void removeRecords(Context context, String [] packageNames) {
		for (String packageName : packageNames) {
			insertFirstByPackage(context, packageName);
		}
	}
	
	/**
	 * Resets the table for every activity answering MAIN with CATEGORY_LAUNCHER: each gets a
	 * zero-count row, so its earlier count is lost.
	 */
	public static void initData(Context context) {
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);  
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER); 
		PackageManager packageManager = context.getPackageManager();
		List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(mainIntent,0);

		MainMenuSortHelper.initRecords(context,resolveInfos);
	}
	
	/**
	 * Stores the sort type in the same preference file MainMenuStyleDialog uses, under its own
	 * key. commit writes synchronously.
	 */
	public static void saveSortType(Context context,int sortType) {
		SharedPreferences sp = context.getSharedPreferences("launcherPreference",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putInt("main_menu_sort_type", sortType);
		editor.commit();
	}

	public static int loadSortType(Context context,int defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(
				"launcherPreference", Context.MODE_PRIVATE);
		return sp.getInt("main_menu_sort_type", defaultValue);
	}

	/**
	 * Only the first launcher activity of the package gets a row, with count 0. Packages with no
	 * launcher activity are skipped.
	 */
	public static void insertFirstByPackage(Context context,String packageName) {
		List<ResolveInfo> launchers = AllAppsList.queryLauncherActivitiesByPackage(context, packageName);
		if(launchers.size() != 0){
			ResolveInfo info = launchers.get(0);
			String className = info.activityInfo.name;
			ComponentName componentName = new ComponentName(packageName, className);
			insertRecord(context, componentName, info, 0);
		}
		
	}

	public static void deleteRecord(Context context, String componentName) {
		if(componentName != null) {
			ContentResolver contentResolver = context.getContentResolver();
			deleteRecordAsync(contentResolver, componentName);
		}
	}

}
