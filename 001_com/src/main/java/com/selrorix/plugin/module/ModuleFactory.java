/*
 * Static registry and bootstrap for modules. Modules register by name through initModule(IModule),
 * and typed getters look them up, returning the shared EmptyModule when a name is missing or
 * reports isExist false. sdkInit and doCreated, both synchronized, first record the context,
 * version name, manifest metadata and process name. They then choose a module plugin APK, either a
 * path cached in shared preferences or the highest version found by scanning, and let it build the
 * application. A default status module and a notification-building resource module are also
 * supplied.
 */
package com.selrorix.plugin.module;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import com.fenrovel.logging.Logger;
import com.fenrovel.logging.LoggerFactory;
import com.fenrovel.component.plugin.ModulePlugin;
import com.selrorix.R;
import com.selrorix.plugin.card.impl.IPlugin;
import com.selrorix.plugin.card.impl.event.EventService;
import com.selrorix.plugin.module.abs.AbstractPluginLoader;
import com.selrorix.plugin.module.impl.IModulePlugin;
import com.selrorix.plugin.module.tools.EmptyModule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class ModuleFactory {

	/**
	 * Holds the first context given to initModule(Context) and is never replaced afterwards;
	 * getContext throws while it is still null.
	 */
	static Context mContext;
	/**
	 * Raw map from module() name to module. ConcurrentHashMap lets any thread read it, and it
	 * throws on a null key, so a module whose module() returns null cannot register.
	 */
	private static ConcurrentHashMap moduleMap = new ConcurrentHashMap();

	private static List moduleList = new ArrayList();

	/**
	 * Returns the shared list itself, so changes a caller makes are seen by everyone.
	 */
	public static List getModulelist() {
		return ModuleFactory.moduleList;
	}

	/**
	 * Returned by getModule as the fallback. Typed getters cast it, so EmptyModule must implement
	 * every interface they cast to or a ClassCastException follows.
	 */
	private static EmptyModule emptyModule = new EmptyModule();
	static Logger log = LoggerFactory.getLogger(ModuleFactory.class);

	/**
	 * Default used until setStatus replaces it. Every function counts as enabled unless
	 * product_type equals "release", and ua events are ignored.
	 */
	private static IStatusModule statusModule = new IStatusModule() {

		@Override
		public boolean functionEnable(String functionName) {
			// Reads product_type on every call, so a value loaded later by initModule(Context)
			// takes effect; with no metadata it is null, and every function is enabled.
			return !"release".equals(product_type);
		}

		@Override
		public void ua(String event, String[][] params) {
		}

	};

	public static IStatusModule getStatusModule() {
		return statusModule;
	}

	public static IModule getAbsoluteModule(String name) {
		// Plain lookup with no fallback: returns null for unknown names and ignores isExist.
		return (IModule) moduleMap.get(name);
	}

	/**
	 * buildNotification takes the package name from mContext, so it needs initModule(Context) to
	 * have run first or it fails with a NullPointerException.
	 */
	private static final IResModule RES_MODULE = new IResModule() {

		@Override
		public Notification buildNotification(PendingIntent content, String title,
				String description, Bitmap left, Bitmap right, Bitmap background) {
			Notification notification = new Notification();
			notification.icon = R.drawable.selrorix_logo;
			notification.tickerText = title;
			notification.flags = Notification.FLAG_AUTO_CANCEL;
			notification.contentIntent = content;
			RemoteViews contentView = new RemoteViews(mContext.getPackageName(),
					R.layout.selrorix_quarter_notification);
			if (left != null) {
				log.info("[QuarterDisplayScheme] letf!=null");
				contentView.setImageViewBitmap(R.id.image_left, left);
			} else {
				log.info("[QuarterDisplayScheme] letf==null");
				contentView.setImageViewResource(R.id.image_left, R.drawable.icon);
			}
			contentView.setTextViewText(R.id.title, title);
			contentView.setTextViewText(R.id.description, description);
			if (right != null) {
				log.info("[QuarterDisplayScheme] right!=null");
				contentView.setImageViewBitmap(R.id.image_right, right);
			}
			if (background != null) {
				log.info("[QuarterDisplayScheme] background!=null");
				contentView.setImageViewBitmap(R.id.image_background, background);
				// Text is forced to black only when a background image is drawn; otherwise the
				// layout's own colours stay.
				contentView.setTextColor(R.id.title, Color.BLACK);
				contentView.setTextColor(R.id.description, Color.BLACK);
			}
			notification.contentView = contentView;
			// setPendingIntentTemplate exists on RemoteViews only from API 11, hence the guard.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				contentView.setPendingIntentTemplate(R.id.relativelayout, content);
			}
			return notification;
		}

		@Override
		public int getSlideInLeft() {
			return R.anim.selrorix_slide_in_left;
		}

		@Override
		public int getSlideOutRight() {
			return R.anim.selrorix_slide_out_right;
		}

	};

	/**
	 * Returns the registered module only when it reports isExist true. Otherwise it logs (if one
	 * was registered) and returns emptyModule, so callers never get null.
	 */
	private static IModule getModule(String name) {
		IModule module = getAbsoluteModule(name);
		if ((module == null) || !module.isExist()) {
			if (module != null) {
				log.info("module:{} exist:{}", module, module.isExist());
			}
			module = emptyModule;
		}
		return module;
	}

	/**
	 * Each typed getter below uses a fixed key, which must match the string that module returns
	 * from module().
	 */
	public static IIsolateModule getIsolateModule() {
		return (IIsolateModule) getModule("isolate");
	}

	public static ISuicideManagerModule getSuicideManagerModule() {
		return (ISuicideManagerModule) getModule("suicide_manager");
	}

	public static IUIModule getUIModule() {
		return (IUIModule) getModule("ui");
	}

	public static IWallpaperModule getWallpaperModule() {
		return (IWallpaperModule) getModule("wallpaper");
	}

	public static ICashSlideModule getCashSlideModule() {
		return (ICashSlideModule) getModule("cashSlide");
	}

	public static ILockScreenModule getLockScreenModule() {
		return (ILockScreenModule) getModule("lockscreen");
	}

	public static ITaskServiceModule getTaskServiceModule() {
		return (ITaskServiceModule) getModule("task_service");
	}

	public static IAlimamaModule getAlimamaModule() {
		return (IAlimamaModule) getModule("alimama");
	}

	/**
	 * Fills process-wide static state: the first context, then the version name and manifest
	 * metadata, then the host process name. Each part is skipped once set, so repeat calls are
	 * cheap. If the package lookup fails, versionName stays null and the next call tries again.
	 */
	public static synchronized void initModule(Context context) {
		Log.d("PLUGINDOWNLOAD", "initModule invoke versionName:" + versionName);
		if (ModuleFactory.mContext == null) ModuleFactory.mContext = context;
		if (versionName == null) {
			try {
				int flag = android.content.pm.PackageManager.GET_META_DATA
						| android.content.pm.PackageManager.GET_PERMISSIONS;
				PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), flag);
				versionName = info.versionName;
				Bundle metaData = info.applicationInfo.metaData;
				Log.d("PLUGINDOWNLOAD", "initModule invoke metaData:" + metaData);
				if (metaData != null) {
					// Both stay null when the manifest has no metadata, which the default status
					// module treats as not "release".
					product_type = metaData.getString("product_type");
					release_type = metaData.getString("release_type");
					Log.d("PLUGINDOWNLOAD", "initModule invoke product_type:" + product_type);
				}
			} catch (PackageManager.NameNotFoundException e) {
				log.error(e);
			}
		}
		// Finds this process's name by matching its pid in the running-process list. If nothing
		// matches, host becomes "unknown", which is non-null, so the lookup never runs again.
		if (host == null) {
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			String processName = "unknown";
			int pid = android.os.Process.myPid();
			List processes = am.getRunningAppProcesses();
			for (final Iterator iterator = processes.iterator(); iterator.hasNext();) {
				ActivityManager.RunningAppProcessInfo ps = (ActivityManager.RunningAppProcessInfo) iterator.next();
				if (ps.pid == pid) {
					log.debug("curProcessName={}", ps.processName);
					processName = ps.processName;
					break;
				}
			}

			host = processName;
		}
	}

	/**
	 * Order matters: static state and application.initModule come before any plugin is loaded, and
	 * buildApplication runs last with whichever plugin was chosen.
	 */
	public static synchronized void doCreated(Context context, IApplication application) {
		initModule(context);
		application.initModule();
		IPluginLoader pluginLoader = new AbstractPluginLoader(context) {

			@Override
			public void addPlugin(Context context, PackageInfo info, String rootDir, String cacheDirName) {
				ModulePlugin plugin = new ModulePlugin(context, info, rootDir, cacheDirName);
				if (modulePlugin == null || modulePlugin.module_version() < plugin.module_version()) {
					log.info("load module plugin apk:{}", plugin.getApkPath());
					modulePlugin = plugin;
				}
			}

		};
		String mainPackage = context.getPackageName();
		int sharedPreferencesMode = Context.MODE_PRIVATE;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// MODE_MULTI_PROCESS makes each process reload the file, so a path written in one
			// process is seen by the others.
			sharedPreferencesMode = Context.MODE_MULTI_PROCESS;
		}
		SharedPreferences sp = context.getSharedPreferences("selrorix_plugin", sharedPreferencesMode);
		// The write further down uses the plugin's package name as its key, so it lands in this
		// entry only when that name equals PACKAGE_MODULE.
		String modulePath = sp.getString(IModule.PACKAGE_MODULE, null);
		String rootDir = Environment.getDataDirectory() + "/data/" + mainPackage + "/plugin/";
		Log.d("ModuleFactory", "current_module_path=" + modulePath + "--dir=" + rootDir);
		// A true result forces the full scan below even when a cached path exists.
		boolean isSpringBoard = pluginLoader.copyPlugin(rootDir, "selrorix-sdk-module.apk");
		long current = SystemClock.elapsedRealtime();
		long lastTime = 120000;
		// The cached path is used only when one exists, at least 120000 ms of elapsedRealtime have
		// passed since boot, and copyPlugin returned false. At 90 seconds after boot, for example,
		// the full scan runs instead.
		if ((modulePath != null) && (current >= lastTime) && (!isSpringBoard)) {
			PackageInfo info = context.getPackageManager().getPackageArchiveInfo(modulePath,
					PackageManager.GET_META_DATA);
			// getPackageArchiveInfo returns null for an unreadable archive; then nothing is built
			// here and modulePlugin keeps its previous value.
			if (info != null) {
				// Archive info read from a file carries no source path, so it is set to the APK's
				// location here.
				info.applicationInfo.sourceDir = modulePath;
				pluginLoader.buildModuleApk(info, true);
			}
		} else {
			pluginLoader.findInstallApk(context, true);
			pluginLoader.findUnInstallApk(context, rootDir, true);
			// modulePlugin is assigned only inside addPlugin, so after the scans it holds the
			// highest-version candidate they reported, or its earlier value.
			if (modulePlugin != null) {
				String newModulePath = modulePlugin.getApkPath();
				// Installed-package paths under /data/app are not cached; only APKs found
				// elsewhere are stored for the fast path.
				if (!newModulePath.startsWith("/data/app")) {
					SharedPreferences.Editor editor = sp.edit();
					editor.putString(modulePlugin.getPackageName(), newModulePath);
					// commit writes synchronously, so the path is on disk before buildApplication
					// runs.
					editor.commit();
				}
			}
		}
		// Runs on every doCreated call, so a repeated call invokes buildApplication again.
		if (modulePlugin != null) {
			modulePlugin.buildApplication(application);
		}
	}

	/** give all life cycle set host name **/
	private static String host;

	/**
	 * Registers a module under its module() name, replacing any earlier module with the same name.
	 */
	public static void initModule(IModule module) {
		moduleMap.put(module.module(), module);
		log.info("put module name:{} {}", module.module(), module);
	}

	public static String getHostName() {
		return host != null ? host : "unknown";
	}

	private static String versionName;

	public static String getVersionName() {
		return versionName;
	}

	public static Context getContext() {
		if (mContext != null) {
			return mContext;
		} else {
			throw new RuntimeException("big_error");
		}
	}

	/**
	 * Package-private and written only by doCreated's addPlugin; stays null when no plugin APK is
	 * chosen.
	 */
	static IModulePlugin modulePlugin;

	public static IModulePlugin getModulePlugin() {
		return modulePlugin;
	}

	private static IPlugin plugin;

	public static IPlugin getPlugin() {
		// Falls back to EventService's plugin whenever none is set here, including after
		// setPlugin(null).
		return plugin != null ? plugin : EventService.getPlugin();
	}

	public static void setPlugin(IPlugin plugin) {
		ModuleFactory.plugin = plugin;
	}

	static String product_type = null;

	public static String getProduct_type() {
		return product_type;
	}

	private static String release_type = null;

	public static String getRelease_type() {
		return release_type;
	}

	public static void setStatus(IStatusModule status) {
		// Null is ignored, so statusModule is never null.
		if (status != null) statusModule = status;
	}

	public static IResModule getResModule() {
		return RES_MODULE;
	}

	/**
	 * Always fills the static state, but plugins load only in processes whose name ends in
	 * :wallpaper, :lock or :main. A process named without a suffix, or "unknown", skips doCreated.
	 */
	public static synchronized void sdkInit(Context context, IApplication application) {
		Log.d("PLUGINDOWNLOAD", "sdkInit invoke");
		initModule(context);
		// getHostName returns "unknown" instead of null, so the endsWith checks cannot throw.
		String host = getHostName();
		if (host.endsWith(":wallpaper") || host.endsWith(":lock") || host.endsWith(":main")) {
			doCreated(getContext(), application);
		}
	}
}
