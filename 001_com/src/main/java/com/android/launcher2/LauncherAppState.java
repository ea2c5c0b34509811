/*
 * Builds and holds the launcher's process-wide state as a lazily created singleton. getInstance
 * stores the application context first; the constructor then prepares the theme pack, creates the
 * icon cache, model, unread-message, upgrade and bitmap helpers, and registers the model and the
 * Wi-Fi receiver for system broadcasts. Theme state lives in an external content provider whose
 * row records the applied pack path, and a built-in pack is copied from assets into the cache
 * directory when no pack is found. onCreate starts statistics and a startup thread, setLauncher
 * binds the activity to the model, and onTerminate undoes the registrations and drops the
 * singleton.
 */
package com.android.launcher2;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.android.launcher2.adapter.AbstractAppAdapter;
import com.android.launcher2.missmessage.MissMessageManager;
import com.android.launcher2.proxy.WidgetViewHelper;
import com.android.launcher2.iconcache.ThemeManagerHelper;
import com.obtatec.amisystem.noop.NoOpPlugin;
import com.obtatec.module.panel.AnalyticsManager;
import com.obtatec.module.statistics.IStatistics;
import com.obtatec.module.statistics.StatisticsFactory;
import com.obtatec.module.surpriseapp.request.SurpriseAppManager;
import com.obtatec.module.upgrade.LauncherUpgradeHelper;
import com.obtatec.plugin.PluginManager;

import java.io.File;
import java.lang.ref.WeakReference;

public class LauncherAppState extends AbstractAppAdapter {

	/**
	 * Provider URI for theme state: getThemeStateInfo reads its theme_path column and
	 * saveCurrentThemeStateInfo inserts into it.
	 */
	private static final String URI = "content://gn.com.android.theme.outsystem/apply"; 
	/**
	 * Cleared in onTerminate, so the next getInstance builds a fresh state.
	 */
	private static LauncherAppState sInstance;
	
	private static boolean sIsScreenLarge;
	private static float sScreenDensity;
	/**
	 * Only read through getLongPressTimeout; nothing in this class changes it.
	 */
	private static int sLongPressTimeout = 300;
	private static String sSharedPreferencesKey = "com.android.launcher2.prefs";
	
	/**
	 * Held weakly, so this singleton does not keep the provider alive.
	 */
	private static WeakReference sLauncherProvider;	
	
	/**
	 * Assigned in getInstance before the constructor runs, because every initialization step reads
	 * it.
	 */
	static Context sContext = null;	
	private BitmapAndDrawableCache mCache;
	private IconCache mIconCache;
	LauncherModel mModel;
	private IStatistics mStatisticsServer;
	private MissMessageManager mUnreadLoader;
	private LauncherUpgradeHelper mUpgradeManager;
	private WifiChangeBroadcastReceiver mWifiChangeBroadcastReceiver;
	
	private Launcher mLauncher;
 
	/**
	 * Registered on the favorites URI in register and removed in onTerminate.
	 */
	private final ContentObserver mFavoritesObserver = new FavoritesObserver(this,new Handler());
	
	private LauncherAppState() {		
		com.obtatec.deploy.CarefreeUtil.setContext(getAppContext().getApplicationContext());
        
		// initParams must run before register, because register passes mModel and the Wi-Fi
		// receiver, both created in initParams, to registerReceiver.
		initParams();
		register();		
	}
 
	/**
	 * Returns early when legacy themes are in use or a pack is already present. Otherwise it
	 * copies the asset into the cache directory as build_in.gnz and records that path as the
	 * applied theme in the theme provider.
	 */
	private void copyThemepack(){
		if (GnUtils.isLegacyThemeSupported()||isExistThemePack()) {
    		DebugLog.d("AbstractAppAdapter", "copyThemepack()  isExistThemePack() ="+isExistThemePack()+"GnUtils.isLegacyThemeSupported()="+GnUtils.isLegacyThemeSupported());
    		return;
    	}
		String buildInPath = sContext.getCacheDir().toString() + "/build_in.gnz";
		boolean copySucess = GnUtils.copyFileFromAssets(sContext, "theme.mp3", buildInPath);
		DebugLog.d("AbstractAppAdapter", "copyThemepack flag: " + copySucess);
		String packageName = "WinPhone";
		saveCurrentThemeStateInfo(packageName, buildInPath);
	} 
	
	/**
	 * Lazy singleton: the first call sets sContext from the inherited application context and
	 * builds the state, and later calls return the same object until onTerminate clears it.
	 */
	public static LauncherAppState getInstance() {
		if (sInstance == null) {
			sContext = getAppContext();
			sInstance = new LauncherAppState();
		}
		return sInstance;
	} 
	
	public static int getLongPressTimeout() {
		return sLongPressTimeout;
	}
	
	public static float getScreenDensity() {
		return sScreenDensity;
	}
	
	public static String getSharedPreferencesKey() {
		return sSharedPreferencesKey;
	}
	
	/**
	 * Returns theme_path from the first row of the theme provider, or null when the query gives no
	 * cursor or no rows, or throws; the cursor is closed in every case.
	 */
	private String getThemeStateInfo() {   
		ContentResolver resolver = sContext.getContentResolver();
		Cursor cursor = null;
		try {
			cursor = resolver.query(Uri.parse(URI), null, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				String fileName = cursor.getString(cursor.getColumnIndexOrThrow("theme_path"));
				return fileName;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	private void initParams() {
		// The screen size flag and density are static, so the static getters report them once any
		// instance has been built.
		sIsScreenLarge = sContext.getResources().getBoolean(R.bool.is_large_screen);
        sScreenDensity = sContext.getResources().getDisplayMetrics().density;
        WidgetViewHelper.init(sContext);
        // Sets the ROM theme flag before copyThemepack checks the same legacy-theme condition;
        // the theme pack is loaded before the live views, the deploy task and the first icon read it.
        initThemeAppState();
        copyThemepack();
        try {
            // A failure to apply the theme is rethrown unchecked, so getInstance fails instead of
            // returning a half-built state.
            ThemeManagerHelper.getInstance().applyTheme(sContext);
        } catch (IllegalAccessException e) {
            throw new RuntimeException("IllegalAccessException loadThemePack!");
        }
        PluginManager.getInstance().init(sContext);
        // Live calendar and clock icons follow the theme just refreshed.
        com.obtatec.liveview.LiveViewHelper.initLiveViews(sContext);
		mIconCache = new IconCache(sContext);
		// The model is handed this same icon cache, so icons it loads go through the cache that
		// getIconCache returns.
		mModel = new LauncherModel(this, mIconCache);
		mWifiChangeBroadcastReceiver = new WifiChangeBroadcastReceiver();
		mUnreadLoader = new MissMessageManager(sContext);
		mUpgradeManager = LauncherUpgradeHelper.getInstance(sContext);	
		mCache = new BitmapAndDrawableCache(sContext); 
		com.obtatec.module.theme.PaletteManager.getInstance(sContext).registerWallpaperListener();
		SurpriseAppManager.initSdk(sContext);
		// Only an active upgrade helper is attached to the Wi-Fi receiver and hears network
		// changes.
		if (mUpgradeManager.isActive()) {
			mWifiChangeBroadcastReceiver.addReceiver(mUpgradeManager);
		}
	}
    
	/**
	 * Copies isLegacyThemeSupported into the use-ROM-theme-app flag, whether it is true or false.
	 */
	private void initThemeAppState() {
		if (GnUtils.isLegacyThemeSupported()) {
			GnUtils.setUseRomThemeApp(true);
			DebugLog.d("AbstractAppAdapter", "initThemeAppState useRomThemeApp true");
		} else {
			GnUtils.setUseRomThemeApp(false);
			DebugLog.d("AbstractAppAdapter", "initThemeAppState useRomThemeApp false");
		}
	}
	
	/**
	 * True only when the cache directory holds theme.gnz or theme2.gnz and the theme provider also
	 * returns a non-empty path; a null context or cache directory gives false. For example,
	 * theme.gnz present but no provider row gives true && false, which is false.
	 */
	private boolean isExistThemePack() {
		String basePath;
		if (GnUtils.isNull(sContext) || GnUtils.isNull(sContext.getCacheDir())) {
			return false;
		}
		basePath= sContext.getCacheDir().toString();  
        File theme = new File(basePath + "/theme.gnz");  
        File theme2 = new File(basePath + "/theme2.gnz");  
        boolean ret1 = (theme.exists() || theme2.exists());
        
        String defauktTheme = getThemeStateInfo(); 
        boolean ret2 = (TextUtils.isEmpty(defauktTheme)) ? false : true;
        
        return ret1&&ret2;
	}
	
	/**
	 * Reads the given context's current configuration on each call, unlike the cached large-screen
	 * flag.
	 */
	public static boolean isScreenLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}
	
	public static boolean isScreenLarge() {
		return sIsScreenLarge;
	}
	
	/**
	 * The model receives package, external storage, locale, configuration, search, hall,
	 * screen-off and user-present broadcasts through separate filters.
	 */
	private void register() {
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: data URI, so the filter matches them only with this
		// scheme.
		filter.addDataScheme("package");
		sContext.registerReceiver(mModel, filter);
		
		filter = new IntentFilter();
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_AVAILABLE);
		filter.addAction(Intent.ACTION_EXTERNAL_APPLICATIONS_UNAVAILABLE);
		filter.addAction(Intent.ACTION_LOCALE_CHANGED);
		filter.addAction(Intent.ACTION_CONFIGURATION_CHANGED);
		sContext.registerReceiver(mModel, filter);
		
		filter = new IntentFilter();
		filter.addAction(SearchManager.INTENT_GLOBAL_SEARCH_ACTIVITY_CHANGED);
        sContext.registerReceiver(mModel, filter); 
        
        filter = new IntentFilter();
        filter.addAction(SearchManager.INTENT_ACTION_SEARCHABLES_CHANGED);
        sContext.registerReceiver(mModel, filter);
        
        filter = new IntentFilter();
        filter.addAction("android.intent.action.HALL_STATUS");
        sContext.registerReceiver(mModel, filter);
        
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        sContext.registerReceiver(mModel, filter);
        
        filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        sContext.registerReceiver(mModel, filter);
        
        // The true flag also reports changes to URIs below the favorites URI.
        sContext.getContentResolver().registerContentObserver(
                LauncherSettings.Favorites.CONTENT_URI, true, mFavoritesObserver);
        
        filter = new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        sContext.registerReceiver(mWifiChangeBroadcastReceiver, filter);
	}
	
	/**
	 * Inserts one row with unique_id 1 and the given path into the theme provider.
	 */
	private void saveCurrentThemeStateInfo(String packageName, String themePath) {
		ContentResolver resolver = sContext.getContentResolver(); 
		ContentValues values = new ContentValues();
		values.put("unique_id", 1);
		values.put("theme_path", themePath);
		resolver.insert(Uri.parse(URI), values);
	}
	
	static void setLauncherProvider(LauncherProvider provider) {
		sLauncherProvider = new WeakReference<LauncherProvider>(provider);
	}
	
	/**
	 * Sets the ota_tag preference to true when the favorites table already has rows at startup;
	 * with no rows or no cursor the preference is left as it was.
	 */
	private void setOTATag() {
		ContentResolver cr = sContext.getContentResolver();
        Cursor c = cr.query(LauncherSettings.Favorites.CONTENT_URI, null, null, null, null);
        if (c != null) {
			if (c.getCount() > 0) {
				DebugLog.d("AbstractAppAdapter", "setOTATag is true");
				GnUtils.putBooleanPref(sContext, "ota_tag", true);
			}
			c.close();
		}
	}

	/**
	 * With changed false, the current layout is saved and the database reset before the model is
	 * told; with true, the model is told right after the refresh.
	 */
	public void changeTheme(boolean changed) {
		// The theme engine reads the applied pack again before the model reloads its icons.
		ThemeManagerHelper.getInstance().refreshTheme(sContext);
		if(!changed){
			// the layout of the theme that is left is kept, to come back with that theme
			LauncherProvider.saveReDeployData(sContext);
			mModel.resetDatabase();
		}
		DebugLog.d("AbstractAppAdapter", "changeTheme: " + changed);
		mModel.changeTheme(changed);
	}
	
	public BitmapAndDrawableCache getBitmapAndDrawableCache() {
		return mCache;
	}

	public Context getContext() {
		return sContext;
	}
	
	public IconCache getIconCache() {
		return mIconCache;
	}
	
	public Launcher getLauncher() {
		return mLauncher;
	}

	/**
	 * Throws if setLauncherProvider was never called, and returns null once the provider has been
	 * collected.
	 */
	public LauncherProvider getLauncherProvider() {
		return (LauncherProvider) sLauncherProvider.get();
	}

	LauncherModel getModel() {
		return mModel;
	}
	
	public int[] getSystemSmartCategoryIds() {
		return getModel().getSystemSmartCategoryIds();
	}
	
	public MissMessageManager getUnreadLoader() {
		return mUnreadLoader;
	}

	/**
	 * Sets the callback on the one shared manager, so the launcher passed last is the one that
	 * gets notified.
	 */
	public MissMessageManager getUnreadLoader(Launcher callback) {
		mUnreadLoader.setCallback(callback);
		return mUnreadLoader;
	}
	
	public LauncherUpgradeHelper getUpgradeManager() {
		return mUpgradeManager;
	}

	public WifiChangeBroadcastReceiver getWifiChangeBroadcastReceiver() {
		return mWifiChangeBroadcastReceiver;
	}

	/**
	 * False while no launcher has been attached through setLauncher.
	 */
	public boolean isYoursPageModuleTurnon() {
		return mLauncher != null ? mLauncher.isYoursPagerActive() : false;
	}
	
	/**
	 * Statistics and analytics are initialized before the startup thread starts; setOTATag then
	 * runs on the calling thread while that task may still be running.
	 */
	@Override
	public void onCreate() {
		mStatisticsServer = StatisticsFactory.getStatisticsServer();
		mStatisticsServer.init(sContext);
		AnalyticsManager.getInstance().init(sContext);
		new Thread(new StartupTask(LauncherAppState.this)).start();
		NoOpPlugin.getInstance().init();
		setOTATag();
	}
	
	@Override
	public void onTerminate() {
    	// Wi-Fi listeners are cleared before the receiver itself is unregistered.
    	mWifiChangeBroadcastReceiver.clearReceivers();
    	sContext.unregisterReceiver(mWifiChangeBroadcastReceiver);
    	com.obtatec.module.theme.PaletteManager.getInstance(sContext).unregisterWallpaperListener();
		sContext.unregisterReceiver(mModel);
		sContext.getContentResolver().unregisterContentObserver(mFavoritesObserver);
		// the state ends with its application; a new one builds its own
		sInstance = null;
	}

	/**
	 * Stores the activity and initializes the shared model with it; the returned model is the same
	 * one that register hooked to broadcasts.
	 */
	LauncherModel setLauncher(Launcher launcher) {
		mLauncher = launcher;
		mModel.initialize(launcher);
		return mModel;
	}

	/**
	 * Does nothing until a launcher is set.
	 */
	public void updateViewPager() {
		if (mLauncher != null) {
			mLauncher.updateViewPager();
		}
	}
	
}
