/*
 * Static helpers for deploying a launcher layout. They allocate and bind widget ids, read cursor
 * columns with fallback values, manage per-theme redeploy XML files in app-private storage, add
 * rows to the preInstall table, apply wallpapers and send statistics. The static sContext must be
 * set through setContext before any helper that reads it (the widget host and manager, hasWidget
 * and both wallpaper setters); until then those helpers are handed a null Context. Redeploy file
 * names come from a key through THEME_DEPLOY_FORMAT, so key "7" gives "Deploy7.xml". Leftover
 * files are matched through THEME_DEPLOY_PREFIX, which gives "Deploy7_".
 */
package com.obtatec.deploy;

import android.app.WallpaperManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetManager;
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
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.RemoteException;

import com.android.launcher2.BitmapUtils;
import com.android.launcher2.GnUtils;
import com.android.launcher2.LauncherSettings;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.PreInstallShortcutState;
import com.android.launcher2.iconcache.ThemeManagerHelper;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CarefreeUtil {
	/**
	 * Host id passed to the lazily created AppWidgetHost; ids from allocateAppWidgetId are
	 * allocated for this host.
	 */
	private static final int APPWIDGET_HOST_ID = 1024;
	/**
	 * Fixed path read by getDefaultXmlInputStream and tested by isDefaultXmlFileExist.
	 */
	private static String defaultXmlFileName = "/system/etc/GN_Launcher/default_launcher.xml";
	private static final String TAG = "CarefreeUtil";
	public static final String THEME_DEPLOY_FORMAT = "Deploy%1$s.xml";
	public static final String THEME_DEPLOY_PREFIX = "Deploy%1$s_";
	public static final String THEME_V2_KEY = "0000000000000";
	
	/**
	 * Created once, on first use, by getAppWidgetHost; volatile so the double-checked lock
	 * publishes the fully built object to other threads.
	 */
	private static volatile AppWidgetHost sAppWidgetHost;
	/**
	 * Set only by setContext; read by the widget, package and wallpaper helpers below.
	 */
	private static Context sContext;

	private CarefreeUtil(){
		
	}
	
	public static int allocateAppWidgetId(){
		return getAppWidgetHost().allocateAppWidgetId();
	}
	
	/**
	 * Binds a widget provider, given as a flattened "package/class" string, to an already
	 * allocated id; above ICS the permission-checked bindAppWidgetIdIfAllowed is used, older
	 * releases call bindAppWidgetId.
	 */
	public static void	bindAppWidgetId(int appWidgetId, String componentStr){
		if(GnUtils.isAboveIcs()){
			getAppWidgetManager().bindAppWidgetIdIfAllowed(appWidgetId,
					ComponentName.unflattenFromString(componentStr));
		}else{
			getAppWidgetManager().bindAppWidgetId(appWidgetId,
					ComponentName.unflattenFromString(componentStr));
		}
	}
	
	/**
	 * Returns true when no preInstall row has this key, so the caller inserts only new keys; a
	 * null cursor yields false and so also blocks the insert.
	 */
	private static boolean chechPreInstallKey(String keyStr, SQLiteDatabase db){
		Cursor c = db.query("preInstall", null,
				"key=?", new String[]{keyStr}, null, null, null);
	    if (c != null) {
	    	int count = c.getCount();
	    	c.close();
	    	return count == 0;
	    }
	    return false;
	}
	
	/**
	 * Accepts null, and logs any failure on close instead of rethrowing it, so it can be called
	 * from cleanup paths.
	 */
	public static void closeStream(Closeable stream){
		if(stream != null) {
			try {
				stream.close();
			} catch (Exception e) {
				Log.e(TAG, "closeInputStream exception:" + e.toString());
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Deletes the redeploy file named from the stored redeploy theme key; when no key is stored
	 * the "" default is returned and nothing is deleted.
	 */
	public static void deleteCurrentDeployFile(Context context){
		SharedPreferences preferences = CarefreeConfigure.getSharedPreferences(context);
		String redeployThemeKey = CarefreeConfigure.getRedeployThemeKey(preferences, "");
		if (!redeployThemeKey.isEmpty()){
			context.deleteFile(String.format(THEME_DEPLOY_FORMAT, redeployThemeKey));
		}
	}
	
	/**
	 * Logs each element on its own line between begin and end markers; the array and every element
	 * must be non-null, since each element's toString is called.
	 */
	public static void dumpArray(String tag, String key_str, Object[] array){
		int length;

        Log.d(tag, key_str + " dumpArray begin...");
		length = array.length;
		for(int i=0; i<length; i++){
			Log.d(tag, key_str + array[i].toString());
		}
		Log.d(tag, key_str + " dumpArray end...");
	}
	
	public static void dumpList(String tag, String key_str, List list){
        Iterator ir;

        Log.d(tag, key_str + " dumpList begin...");
		ir = list.iterator();
		while(ir.hasNext()){
			Log.d(tag, key_str + ir.next().toString());
		}
		Log.d(tag, key_str + " dumpList end...");
	}
	
	/**
	 * Ids come from the launcher provider of the running LauncherAppState, not from a counter kept
	 * here.
	 */
	public static long generateNewId(){
		return LauncherAppState.getInstance().getLauncherProvider().generateNewId();
	}
	
	/**
	 * Returns one ResolveInfo per activity that handles MAIN with the LAUNCHER category; the query
	 * has no flag that limits it to system packages.
	 */
	public static List getAllSystemApps(Context context){
		PackageManager manager = context.getPackageManager();
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		return manager.queryIntentActivities(intent, 0);
	}
		
	/**
	 * Double-checked locking: concurrent first callers build only one host, and later calls skip
	 * the lock; sContext must already be set.
	 */
	public static AppWidgetHost getAppWidgetHost(){
		if(sAppWidgetHost == null){
			synchronized(CarefreeUtil.class){
				if(sAppWidgetHost == null){
				    sAppWidgetHost = new AppWidgetHost(sContext, APPWIDGET_HOST_ID);
				}
			}
		}
		
		return sAppWidgetHost;
	}
	
	public static AppWidgetManager getAppWidgetManager() {
		return AppWidgetManager.getInstance(sContext);
	}
	
	/**
	 * Maps 0 to "false" and every other value, negatives included, to "true".
	 */
	public static String getBooleanStringFromInt(int value){
		return value == 0 ? "false" : "true";
	}

	/**
	 * A missing column is logged and gives -1, so a caller cannot tell it apart from a stored -1.
	 */
	public static int getCursorInt(Cursor cursor, String columnName){
		try{
		    return cursor.getInt(cursor.getColumnIndexOrThrow(columnName));
		}catch(IllegalArgumentException e){
			Log.e(TAG, "getCursorInt exception");
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Same as getCursorInt but for long columns, again with -1 for a missing column.
	 */
	public static long getCursorLong(Cursor cursor, String columnName){
		try{
		    return cursor.getLong(cursor.getColumnIndexOrThrow(columnName));
		}catch(IllegalArgumentException e){
			Log.e(TAG, "getCursorInt exception");
			e.printStackTrace();
			return -1;
		}
	}
	
	/**
	 * Returns "" only when the column is missing; a column that holds SQL NULL still gives null
	 * from the cursor.
	 */
	public static String getCursorString(Cursor cursor, String columnName){
		try{
		    return cursor.getString(cursor.getColumnIndexOrThrow(columnName));
		}catch(IllegalArgumentException e){
			Log.e(TAG, "getCursorString exception");
			e.printStackTrace();
			return "";
		}
	}
	
	/**
	 * Returns null when the file cannot be opened, so callers must check before reading and close
	 * the stream when done.
	 */
	public static InputStream getDefaultXmlInputStream(){
		InputStream is1 = null;
		try{
		    is1 = new FileInputStream(defaultXmlFileName);
		}catch(FileNotFoundException e){
			Log.e(TAG, "getDefaultXmlInputStream exception:" + e.toString());
		}
		return is1;
	}

	/**
	 * Opens the app-private file Deploy<key>.xml; throws FileNotFoundException if it was never
	 * written.
	 */
	public static InputStream getReDeployFileInputStream(Context context, String redeployFileKey)
			throws FileNotFoundException{
		return context.openFileInput(String.format(THEME_DEPLOY_FORMAT, redeployFileKey));
	}
	
	public static OutputStream getReDeployFileOutputStream(Context context, String redeployFileKey)
			throws FileNotFoundException{
		// Private mode overwrites any earlier file with the same name.
		return context.openFileOutput(String.format(THEME_DEPLOY_FORMAT, redeployFileKey), Context.MODE_PRIVATE);
	}

	/**
	 * Both overloads delegate to the ThemeManagerHelper singleton, one for a ComponentName and one
	 * for its flattened string.
	 */
	public static ComponentName getRomComponentName(ComponentName componentName){
		return ThemeManagerHelper.getInstance().getRomComponentName(componentName);
	}

	public static ComponentName getRomComponentName(String componentStr){
		return ThemeManagerHelper.getInstance().getRomComponentName(componentStr);
	}

	/**
	 * Filters getAllSystemApps to the given packages. Output follows the order of packages, then
	 * the query order: with packages {b, a}, b's activities come first. A package listed twice
	 * adds its activities twice, and a package with several launcher activities adds each one.
	 */
	public static List getSystemAppsByPackages(Context context,
			String[] packages){
		List<ResolveInfo> list = getAllSystemApps(context);
		List<ResolveInfo> rlist = new ArrayList<ResolveInfo>();
		int length = packages.length;
		
		for (int i=0; i<length; i++){
			String pkgName = packages[i];
			for (ResolveInfo item : list){
				if (item.activityInfo.packageName.equals(pkgName)){
					rlist.add(item);
				}
			}
		}
		return rlist;
	}
	
	/**
	 * Checks that a widget receiver exists for a flattened component. If the first lookup fails,
	 * it retries once with the canonical package name; it returns false only when the retry also
	 * fails.
	 */
	public static boolean hasWidget(String widgetComponent){
		PackageManager pm = sContext.getPackageManager();
		ComponentName cname = ComponentName.unflattenFromString(widgetComponent);
		try{
			pm.getReceiverInfo(cname, 0);
		}catch(Exception e){
			String  pkg = null;
			// For a package that was never renamed this returns the same name, so the retry
			// repeats the first lookup.
			String[] packages = pm.currentToCanonicalPackageNames(new String[]{cname.getPackageName()});
			pkg = packages[0];
			cname = new ComponentName(pkg, cname.getClassName());
			try{
				pm.getReceiverInfo(cname, 0);
			}catch(Exception e1){
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Returns false only for components of the com.android.stk package; every other component
	 * yields true.
	 */
	public static boolean invalidAppInLoadingWorkspace(ComponentName componentName){
		return !componentName.getPackageName().equals("com.android.stk");
	}
	
	public static boolean isDefaultXmlFileExist(){
		return new File(defaultXmlFileName).exists();
	}
	
	/**
	 * Single-layer style is just the negation of BitmapUtils.isDoubleDesktop(); the context is not
	 * used.
	 */
	public static boolean isMonolayerStyle(Context context){
		return !BitmapUtils.isDoubleDesktop();
	}
	
	public static boolean isPkgInstalled(Context context, String pkg){
        PackageInfo pi = null;

        try{
            // Any exception from the lookup, such as NameNotFoundException, leaves pi null, so the
            // method returns false.
            pi = context.getPackageManager().getPackageInfo(pkg, 0);
        }catch(Exception e){
        	e.printStackTrace();
        }
        
        return pi != null;
    }
	
	/**
	 * Scans the private file list once. It returns true as soon as the expected file is found, and
	 * deletes each file with the given prefix that it sees before that match. For example, expect
	 * "5" and prefix "4" look for "Deploy5.xml" and delete names starting "Deploy4_". Files listed
	 * after the match are not visited.
	 */
	public static boolean isReDeployFileExist(Context context, String expectRedeployFileName,
			String unworkableRedeployPrefix){
		String redeployFileName = String.format(THEME_DEPLOY_FORMAT, expectRedeployFileName);
		String sbWorkablePrefix = String.format(THEME_DEPLOY_PREFIX, unworkableRedeployPrefix);
		if(GnUtils.isNull(context.getFilesDir())){
			return false;
		}else{
		    for (String path : context.fileList()) {
                if (path.equals(redeployFileName)) {
                    return true;
                } else if (path.startsWith(sbWorkablePrefix)) {
                	// 删除上次残留的redeploy文件
                	context.deleteFile(path);
                }
            }
		    return false;
		}
	}
	
	/**
	 * Records only type 5 entries, through the content provider, with download state NONE; unlike
	 * preInstallInsertIfNecessary it does not check whether the key already exists.
	 */
	public static void preInstallInsert(Context context, int type, String keyStr){
 		boolean isPreinstall = type == 5;
		if(isPreinstall){
			ContentResolver resolver = context.getContentResolver();
			ContentValues values = new ContentValues();
					
			values.put("key", keyStr);
			values.put("downloadState", String.valueOf(PreInstallShortcutState.NONE));
			resolver.insert(LauncherSettings.PreInstallApps.CONTENT_URI, values);
		}
	}
	
	/**
	 * Writes straight to the preInstall table of the given database, and only when the type is 5
	 * and chechPreInstallKey finds no row with this key, so repeated calls with one key add a
	 * single row.
	 */
	public static void preInstallInsertIfNecessary(SQLiteDatabase db, int type, String keyStr){
		boolean isPreinstall = type == 5;
		if(isPreinstall && CarefreeUtil.chechPreInstallKey(keyStr ,db)){
			ContentValues values = new ContentValues();
			values.put("key", keyStr);
			values.put("downloadState", String.valueOf(PreInstallShortcutState.NONE));
			db.insert("preInstall", null, values);
		}
	}
	
	/**
	 * Returns the images column of the first effects row for the component, or "" when there is no
	 * row or no cursor. String.valueOf turns a null componentName into the literal "null"
	 * argument.
	 */
	public static String queryEffectImages(SQLiteDatabase db, String componentName){
		String images = "";
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables("effects");
		
		Cursor c = qb.query(db, null, "component=?",
				new String[]{String.valueOf(componentName)}, null, null, null);
		if(c != null){
			if(c.moveToFirst() && c.getCount() > 0){
				images = c.getString(c.getColumnIndexOrThrow("images"));
			}
			c.close();
		}
		
		return images;
	}
	
	/**
	 * Both reInitialize methods delegate to the launcher provider of the running LauncherAppState.
	 */
	public static void reInitializeMaxId(){
		LauncherAppState.getInstance().getLauncherProvider().reInitializeMaxId();
	}
	
	public static void reInitializeScreensMaxId() {
		LauncherAppState.getInstance().getLauncherProvider().reInitializeScreensMaxId();
	}
	
	/**
	 * Parses the intent URI, replaces its component and serializes it again; a null component or
	 * an unparsable string returns intentStr unchanged.
	 */
	public static String resetComponentStringFromIntentString(String intentStr, ComponentName component){
		if(component != null) {
			Intent intent;
			try {
				intent = Intent.parseUri(intentStr, 0);
			} catch (URISyntaxException e) {
				return intentStr;
			}
			
			intent.setComponent(component);
			return intent.toUri(0);
		}
		
		return intentStr;
	}
	
	/**
	 * The Context stays in a static field until replaced, and the getters above read whatever was
	 * last set.
	 */
	public static void setContext(Context context) {
		sContext = context;
	}
	
	/**
	 * Sets a live wallpaper from a flattened component string; null or empty input does nothing,
	 * and a RemoteException is swallowed.
	 */
	public static void setWallpaperApp(String wallpaperString){
		if(wallpaperString != null && !wallpaperString.isEmpty()){
			WallpaperManager wm = WallpaperManager.getInstance(sContext);
			try{
			    wm.getIWallpaperManager().setWallpaperComponent(ComponentName.unflattenFromString(wallpaperString));
			}catch(RemoteException e){
				
			}
		}
	}
	
	/**
	 * Sets the wallpaper from a stream that ThemeManagerHelper opens for the file name; null or
	 * empty names do nothing, and an IOException from setting or closing is swallowed.
	 */
	public static void setWallpaperFile(String fileName){
		if(fileName != null && !fileName.isEmpty()){
 		     WallpaperManager wm = WallpaperManager.getInstance(sContext);
 		     InputStream inputStream = null;
 		     
 		     inputStream = ThemeManagerHelper.getInstance().openThemeStream(fileName);
 		     try {
 				wm.setStream(inputStream);
 				inputStream.close();
			} catch (IOException e) {
				
			}
		}
	}
	
	/**
	 * Splits by regular expression, so metacharacters such as "|" must be escaped; null or empty
	 * input gives an empty list. split drops trailing empty pieces, so "a,b,," with "," gives [a,
	 * b].
	 */
	public static ArrayList splitStringToArrayList(String instance, String regex) {
		ArrayList renturnList = new ArrayList();
		if (instance == null || instance.isEmpty()) {
			return renturnList;
		}
		String[] array = instance.split(regex);
		// Copied into a new ArrayList because Arrays.asList returns a fixed-size list that callers
		// could not add to.
		renturnList = new ArrayList(Arrays.asList(array));
		return renturnList;
	}
	
	/**
	 * Clears the shared BitmapUtils.statisticsParams map before adding the screen-effect entry, so
	 * each report carries only its own key.
	 */
	public static void statisticsDesktopEffect(Context context, Object value){
		if (!BitmapUtils.statisticsParams.isEmpty()) {
			BitmapUtils.statisticsParams.clear();
		}
		BitmapUtils.statisticsParams.put("screen-effect", value);
		BitmapUtils.sendStatistics(context, BitmapUtils.statisticsParams,"screen-effect");
	}
	
	/**
	 * Same as statisticsDesktopEffect but with the widget-name key; both share one map, so calls
	 * must not overlap.
	 */
	public static void statisticsWidget(Context context, Object value){
		if (!BitmapUtils.statisticsParams.isEmpty()) {
			BitmapUtils.statisticsParams.clear();
		}
		BitmapUtils.statisticsParams.put("widget-name", value);
		BitmapUtils.sendStatistics(context, BitmapUtils.statisticsParams,"widget-name");
	}
}
