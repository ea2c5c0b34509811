/*
 * Finds background apps to stop, stops them on a worker thread, and reports progress and freed
 * memory to registered CleanCallback listeners; it also caches bitmaps for callers. start()
 * records the start time and launches ScanAndKillTask, which sets scanning, calls
 * getProcessesToKill() and hands the result to killProcesses(). stop() clears scanning so the kill
 * loop ends early. Candidates come from the running processes or, when that list is too short,
 * from installed non-system packages. A candidate is kept only if its package name contains no
 * WhiteListUtil entry. One shared instance lives until release().
 */
package com.obtatec.module.acceleration;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.launcher2.Launcher;
import com.android.launcher2.LauncherAppState;
import com.android.launcher2.DebugLog;
import com.obtatec.module.LauncherStateListener;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AccelerationManager implements LauncherStateListener{

    private static final String TAG = "AccelerationManager";
    private static AccelerationManager instance;
    private ArrayList listeners;
    private long startTime;
    private Context mApplicationContext;
    /**
     * Filled once in the constructor. getNeedKilledProcesses and getNeedKilledPackages instead
     * fetch a fresh list from WhiteListUtil into a local variable of the same name, which hides
     * this field.
     */
    private List whiteList;
    /**
     * One map serves getBitmap, getDefaultBitmap and getBitmapFromResource, each keyed by an
     * Integer. Entries stay until release() clears the map.
     */
    private HashMap bitmapCache;
    /**
     * Set and cleared by ScanAndKillTask on its own thread. stop() clears it to end the kill loop,
     * and start() reads it so it does not launch a second task.
     */
    boolean scanning = false;
    private ActivityManager activityManager = null;
    private PackageManager mPackageManager = null;
    private Launcher mLauncher;
    /**
     * Used as indexOf's not-found result in killBackgroundProcesses and as the cache key for the
     * default bitmap.
     */
    private final int invalidValue = -1;
    
    private AccelerationManager() {
        mApplicationContext = LauncherAppState.getAppContext();
        activityManager = (ActivityManager) mApplicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        mPackageManager = mApplicationContext.getPackageManager();
        listeners = new ArrayList();
        whiteList = getWhiteList(mApplicationContext);
        bitmapCache  = new HashMap();
    }

    /**
     * Synchronized so that concurrent first calls build only one manager. After release(), the
     * next call builds a fresh one.
     */
    public synchronized static AccelerationManager getInstance() {
        if (instance == null) {
            instance = new AccelerationManager();
        }
        return instance;
    }
    
    /**
     * Returns package names, not process records. With more than two running entries, each running
     * process is checked. With a null list or at most two entries, every installed non-system
     * package is checked instead.
     */
    final List getProcessesToKill() {
        List needRemovedProcesses = new ArrayList();
        List appProcessList = activityManager.getRunningAppProcesses();
        DebugLog.d(TAG, "magh scanMemory :appProcessList" + appProcessList);
        if (appProcessList == null || appProcessList.size() <= 2) {
            return getNeedKilledPackages(getInstalledUserPackages());
        } else {
            return getNeedKilledProcesses(appProcessList);
        }
    }

    private List getInstalledUserPackages() {
        List packages = new ArrayList();
        List<PackageInfo> packageInfos = mApplicationContext.getPackageManager().getInstalledPackages(0);
        for (PackageInfo packageInfo : packageInfos) {
            // Only packages without FLAG_SYSTEM are candidates.
            if (!((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                packages.add(packageInfo.packageName);
                DebugLog.d(TAG, "magh getInstalledApplications !system app: " + packageInfo.packageName);
            } else {
                DebugLog.d(TAG, "magh getInstalledApplications system app: " + packageInfo.packageName);
            }
        }
        return packages;
    }
    
    /**
     * Keeps a package only when it is neither system nor debuggable and contains no whitelist
     * entry as a substring. For example, entry "com.a" spares "com.a.mail" and also "com.ab". The
     * whitelist is fetched once per call.
     */
    private List getNeedKilledProcesses(List appProcesses) {
        boolean isSystem;
        boolean isWhite;
        List needKilledList = new ArrayList();
        List whiteList = WhiteListUtil.getWhiteAppList(mApplicationContext);
        for (ActivityManager.RunningAppProcessInfo appProcessInfo : (List<ActivityManager.RunningAppProcessInfo>) appProcesses) {
        	try{
	            // Looks up by process name, so a name with a ':' suffix or one that matches no
	            // package throws, and the catch below skips that process.
	            ApplicationInfo appInfo = mPackageManager.getApplicationInfo(appProcessInfo.processName, 0);
	            isSystem = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	            if (!isSystem) {
	                // Debuggable apps are skipped as well.
	                isSystem = (appInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	                if (!isSystem) {
	                    isWhite = false;
	                    Iterator iterator = whiteList.iterator();
	                    do {
	                        if (!iterator.hasNext())
	                            break;
	                        String whiteProcess = (String) iterator.next();
	                        if (appInfo.packageName.contains(whiteProcess)) {
	                            isWhite = true;
	                        }
	                    } while (true);
	                    if (!isWhite) {
	                        needKilledList.add(appInfo.packageName);
	                    }
	                }
	            }
        	}catch (Exception e) {
        	}
        }
        DebugLog.d(TAG, "magh getNeedKilledProcess :needKilledList" + needKilledList);
        return needKilledList;
    }

    /**
     * Applies the same substring whitelist test without any flag checks, because
     * getInstalledUserPackages already dropped system packages. An empty input gives an empty
     * result.
     */
    private List getNeedKilledPackages(List packages) {
        boolean isWhite = false;
        List whiteList = WhiteListUtil.getWhiteAppList(mApplicationContext);
        List needKilledList = new ArrayList();
        for (String packageName : (List<String>) packages) {
            isWhite = false;
            Iterator iterator = whiteList.iterator();
            do {
                if (!iterator.hasNext())
                    break;
                String whiteProcess = (String) iterator.next();
                if (packageName.contains(whiteProcess)) {
                    isWhite = true;
                }
            } while (true);
            if (!isWhite) {
                needKilledList.add(packageName);
            }
        }
        DebugLog.d(TAG, "magh getNeedKilledPackage :needKilledList" + needKilledList);
        return needKilledList;
    }

    /**
     * Runs on the ScanAndKillTask thread, so listeners are called off the caller's thread. Once
     * scanning turns false, the loop stops before the next item.
     */
    final void killProcesses(List processes) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // Snapshot taken before any kill; freed is computed from it afterwards.
        long availMemory = memoryInfo.availMem;
        int process_count = processes.size();
        int killed_count = 0;
        for (int i = 0; i < process_count && scanning; i++) {
            String process = (String) processes.get(i);
            killBackgroundProcesses(process);
            for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
                CleanCallback listener = (CleanCallback) iterator.next();
                killed_count++;
                // Called after every kill attempt, whether or not that attempt succeeded, because
                // killBackgroundProcesses swallows its own failures.
                listener.onProgress(killed_count, process_count);
            }
        }

        activityManager.getMemoryInfo(memoryInfo);
        // Not clamped: 900,000,000 bytes before and 880,000,000 after reports a freed value of
        // -20,000,000.
        long freed = memoryInfo.availMem - availMemory;
        long timeUsed = System.currentTimeMillis() - startTime;
        // Pads the run to at least 1600 ms after start(). For example, with 400 ms used it sleeps
        // 1200 ms before calling onCleanFinished. An interrupted sleep is ignored and finishing
        // continues.
        if (timeUsed < 1600L)
            try {
                Thread.sleep(1600L - timeUsed);
            } catch (Exception ex) {
                ;
            }
        for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
            CleanCallback listener = (CleanCallback) iterator.next();
            listener.onCleanFinished(freed, availMemory);
        }

    }

	/**
	 * Fixed default entries, plus the app's own package when a context is given.
	 */
	private List getWhiteList(Context context) {
		List defaultList = new ArrayList();
		defaultList.add("com.iflytek.inputmethod");
		defaultList.add("com.obtatec.change.engine.selrorix");
		defaultList.add("com.sohu.inputmethod.sogou");
		defaultList.add("com.hzxwkj.myshare.sdk");
		if (context != null) {
			defaultList.add(context.getPackageName());
		}
		return defaultList;
	}
    
    private void killBackgroundProcesses(String process) {
        Method forceStopPackage;
        try {
            // A process name such as "com.a.b:remote" is cut to "com.a.b", because both calls
            // below take a package name.
            int index = process.indexOf(":");
            if (index != invalidValue) {
               process = process.split(":")[0];
            }
            // killBackgroundProcesses runs first, so it still takes effect when the reflective
            // forceStopPackage lookup or call throws. That exception is only printed.
            activityManager.killBackgroundProcesses(process);
            forceStopPackage = activityManager.getClass().getDeclaredMethod("forceStopPackage", new Class[] {
                String.class
            });
            forceStopPackage.setAccessible(true);
            forceStopPackage.invoke(activityManager, new Object[] {
                process
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public void addListener(CleanCallback listener) {
        listeners.add(listener);
    }

    /**
     * Keys the cache by x + y (100 by 50 is stored under 150) and creates a bitmap only on a miss.
     */
    public Bitmap getBitmap(int x, int y) {
        int code = x + y;
        Bitmap bitmap = (Bitmap) bitmapCache.get(code);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(x, y, android.graphics.Bitmap.Config.ARGB_4444);
            bitmapCache.put(code, bitmap);
        }
        return bitmap;
    }
    
	/**
	 * Stored under key -1, so only the first call's size is used. Later calls return that same
	 * bitmap whatever x and y are.
	 */
	public Bitmap getDefaultBitmap(int x, int y) {
		Bitmap defaultBitmap = (Bitmap) bitmapCache.get(invalidValue);
		if (defaultBitmap == null) {
			defaultBitmap = Bitmap.createBitmap(x, y,
					android.graphics.Bitmap.Config.ARGB_4444);
			bitmapCache.put(invalidValue, defaultBitmap);
		}
		return defaultBitmap;
	}

    public void setLauncher(Launcher launcher) {
        mLauncher = launcher;
    }
    
    public Launcher getLauncher() {
        return mLauncher;
    }

    /**
     * Cached by resource id, so each id is decoded once until release().
     */
    public Bitmap getBitmapFromResource(int resourceId) {
        Bitmap bitmap = (Bitmap) bitmapCache.get(resourceId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(mApplicationContext.getResources(), resourceId);
            bitmapCache.put(resourceId, bitmap);
        }
        return bitmap;
    }


    /**
     * Clears the static instance so the next getInstance() builds a new manager. This object's
     * context, launcher and whitelist are set to null.
     */
    public void release() {
        mApplicationContext = null;
        mLauncher = null;
        whiteList = null;
        bitmapCache.clear();
        instance = null;
    }

    /**
     * Does nothing while a pass is running. The startTime set here is the point from which
     * killProcesses measures its 1600 ms minimum.
     */
    public void start() {
        if (!scanning) {
            startTime = System.currentTimeMillis();
            new Thread(new ScanAndKillTask(this)).start();
        }
    }

    public void stop() {
        scanning = false;
    }

	@Override
	public boolean isEnabled() {
		return true;
	}

}
